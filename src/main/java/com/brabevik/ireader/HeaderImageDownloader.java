/*
 * Extends the image loader's default HTTP connection so each request carries headers chosen by the
 * caller. An extra that is not a Map is ignored, and every key and value is turned into text with
 * String.valueOf.
 */
package com.brabevik.ireader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

/**
 * The image loader's downloader: sends the request headers given as the options'
 * extraForDownloader (a Map, e.g. Referer and User-Agent) with each download.
 */
public class HeaderImageDownloader extends BaseImageDownloader {
    public HeaderImageDownloader(Context context) { super(context); }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        // The headers are set right after the connection is created and before it connects, which
        // HttpURLConnection requires for request properties.
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> h : ((Map<?, ?>) extra).entrySet()) {
                conn.setRequestProperty(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
            }
        }
        return conn;
    }
}
