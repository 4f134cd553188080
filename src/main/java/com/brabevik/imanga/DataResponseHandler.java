package com.brabevik.imanga;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class DataResponseHandler extends AsyncHttpResponseHandler {
    final SharedApplication application;
    final String site;

    DataResponseHandler(SharedApplication application, String site) {
        this.application = application;
        this.site = site;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is handled on the application's executor, keeping unzipping and database writes
        // off the callback thread. Failures are ignored.
        application.getExecutor().execute(new DatabaseSaveRunnable(this, responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                      Throwable error) {
    }
}
