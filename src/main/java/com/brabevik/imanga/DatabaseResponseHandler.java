package com.brabevik.imanga;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives the gzipped comic database of the site in use and hands it to GzipDecompressRunnable
 * on the application's executor, which imports it into the application's database.
 */
class DatabaseResponseHandler extends AsyncHttpResponseHandler {
    final SharedApplication application;

    DatabaseResponseHandler(SharedApplication application) {
        this.application = application;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        application.getExecutor().execute(new GzipDecompressRunnable(this, responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        SharedApplication.sendDbStatus(-1);
    }
}
