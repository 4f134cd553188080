/*
 * Receives one site's update feed over HTTP and hands the saving work to the application's
 * executor. Each handler is bound to one application and one site name, and the save task reads
 * both back from it. A failed request leaves nothing behind and is not retried.
 */
package com.brabevik.imanga;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives the gzipped update feed of one site and hands it to UpdateFeedSaveRunnable on the
 * application's executor, which marks the favourites it updates and adds or replaces its comics in
 * the site's database.
 */
class UpdateFeedResponseHandler extends AsyncHttpResponseHandler {
    final SharedApplication application;
    /**
     * A null or empty site makes UpdateFeedSaveRunnable skip its database step and only notify.
     */
    final String site;

    UpdateFeedResponseHandler(SharedApplication application, String site) {
        this.application = application;
        this.site = site;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is handled on the application's executor, keeping unzipping and database writes
        // off the callback thread. Failures are ignored.
        application.getExecutor().execute(new UpdateFeedSaveRunnable(this, responseBody));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                      Throwable error) {
    }
}
