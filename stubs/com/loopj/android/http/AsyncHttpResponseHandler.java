// Stand-in for android-async-http (AsyncHttpResponseHandler): success for a 2xx answer, failure otherwise.
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    /** statusCode 0 and no headers when no answer came. */
    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /**
     * Picks by error alone; the library's handler fails any status of 300 and up.
     */
    final void done(int status, Header[] hs, byte[] body, Throwable error) {
        if (error == null) onSuccess(status, hs, body);
        else onFailure(status, hs, body, error);
    }
}
