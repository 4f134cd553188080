package com.brabevik.helper;

import com.brabevik.imanga.SharedApplication;
import com.c.a.a.a_2;
import com.c.a.a.h;
import com.c.a.a.z;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpHelper {
    public static z syncClient;
    public static com.c.a.a.b_2 asyncClient;
    static HttpClient httpClient = new DefaultHttpClient();

    /**
     * Created once and reused. The home URL is read only at first creation, so later changes never
     * reach this client.
     */
    public static com.c.a.a.b_2 getAsyncClient() {
        if (asyncClient == null) {
            asyncClient = new com.c.a.a.b_2();
            asyncClient.a("Referer", SharedApplication.getHomeUrl());
            asyncClient.a(5, 120000);
            asyncClient.a(3);
            asyncClient.b(2 * 60 * 1000);
        }
        return asyncClient;
    }

    public static z getSyncClient() {
        if (syncClient == null) {
            syncClient = new z();
            syncClient.a(0, 1000);
            syncClient.b(10000);
        }
        return syncClient;
    }

    public static void fetchText(String url, a_2<String> responseHandler) {
        getAsyncClient().a(url, responseHandler);
    }

    public static void fetchBinary(final String url, h responseHandler) {
        com.c.a.a.b_2 client = getAsyncClient();
        // A null URL is ignored and the handler is never called.
        if (url != null) {
            client.a(url, responseHandler);
        }
    }

    public static InputStream openStream(final String url) {
        InputStream in = null;
        try {
            final URLConnection connection = new URL(url).openConnection();
            // Request properties must be set before connect, because URLConnection rejects them
            // once connected.
            connection.setRequestProperty("Referer", SharedApplication.getHomeUrl());
            connection.connect();
            in = connection.getInputStream();
        } catch (IOException e) {
            // returns null when the connection fails
        }
        // Null on any I/O failure; callers must check for it and close the stream.
        return in;
    }

}
