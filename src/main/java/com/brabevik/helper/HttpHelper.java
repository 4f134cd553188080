/*
 * Holds lazily created, process-wide loopj HTTP clients and small fetch helpers around them. The
 * async client sends the app's home URL as Referer and serves fetchText and fetchBinary;
 * openStream opens a plain URLConnection with the same Referer and returns the raw stream.
 */
package com.brabevik.helper;

import com.brabevik.imanga.SharedApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {
    public static SyncHttpClient syncClient;
    public static AsyncHttpClient asyncClient;
    static HttpClient httpClient = new DefaultHttpClient();

    public static AsyncHttpClient getAsyncClient() {
        // Built on first use and shared afterwards; the Referer is read only then, so a later home
        // URL change is not seen. Settings: 5 retries with 120000 as retry timeout, 3 connections,
        // 2-minute timeout.
        if (asyncClient == null) {
            asyncClient = new AsyncHttpClient();
            asyncClient.addHeader("Referer", SharedApplication.getHomeUrl());
            asyncClient.setMaxRetriesAndTimeout(5, 120000);
            asyncClient.setMaxConnections(3);
            asyncClient.setTimeout(2 * 60 * 1000);
        }
        return asyncClient;
    }

    public static SyncHttpClient getSyncClient() {
        if (syncClient == null) {
            syncClient = new SyncHttpClient();
            // No retries and a 10-second timeout.
            syncClient.setMaxRetriesAndTimeout(0, 1000);
            syncClient.setTimeout(10000);
        }
        return syncClient;
    }

    public static void fetchText(String url, BaseJsonHttpResponseHandler<String> responseHandler) {
        getAsyncClient().get(url, responseHandler);
    }

    public static void fetchBinary(final String url, AsyncHttpResponseHandler responseHandler) {
        AsyncHttpClient client = getAsyncClient();
        // A null url is skipped, so the handler is never called.
        if (url != null) {
            client.get(url, responseHandler);
        }
    }

    public static InputStream openStream(final String url) {
        InputStream in = null;
        try {
            // A malformed url also ends in null; on success the caller must close the returned
            // stream.
            final URLConnection connection = new URL(url).openConnection();
            connection.setRequestProperty("Referer", SharedApplication.getHomeUrl());
            connection.connect();
            in = connection.getInputStream();
        } catch (IOException e) {
            // returns null when the connection fails
        }
        return in;
    }

}
