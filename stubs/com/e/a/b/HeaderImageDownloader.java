// Stand-in part of the Universal Image Loader adapter: a downloader that sends the headers set with f_2.a(Map)
// (DisplayImageOptions.extraForDownloader). Install it with ImageLoaderConfiguration.Builder.imageDownloader(...).
package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

public class HeaderImageDownloader extends BaseImageDownloader {
    public HeaderImageDownloader(Context context) { super(context); }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> h : ((Map<?, ?>) extra).entrySet()) {
                conn.setRequestProperty(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
            }
        }
        return conn;
    }
}
