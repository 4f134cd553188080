package com.brabevik.imanga;

import org.apache.http.Header;

class DataResponseHandler extends com.c.a.a.h {
    final SharedApplication application;
    final String site;

    DataResponseHandler(SharedApplication application, String site) {
        this.application = application;
        this.site = site;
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
