package com.brabevik.imanga;

import org.apache.http.Header;

class DataResponseHandler extends com.c.a.a.h {
    final SharedApplication application;
    final String value;

    DataResponseHandler(SharedApplication application, String value) {
        this.application = application;
        this.value = value;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is handled on the application's executor, keeping unzipping and database writes
        // off the callback thread. Failures are ignored.
        application.getExecutor().execute(new DatabaseSaveRunnable(this, responseBody));
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody,
                      Throwable error) {
    }
}
