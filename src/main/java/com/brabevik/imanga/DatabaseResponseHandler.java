package com.brabevik.imanga;

import org.apache.http.Header;

/**
 * Receives the gzipped comic database of the site in use and hands it to GzipDecompressRunnable
 * on the application's executor, which imports it into the application's database.
 */
class DatabaseResponseHandler extends com.c.a.a.h {
    final SharedApplication application;

    DatabaseResponseHandler(SharedApplication application) {
        this.application = application;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        application.getExecutor().execute(new GzipDecompressRunnable(this, responseBody));
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        SharedApplication.sendDbStatus(-1);
    }
}
