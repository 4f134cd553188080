// Stand-in for android-async-http (AsyncHttpResponseHandler): success for a 2xx answer, failure otherwise.
package com.c.a.a;

import org.apache.http.Header;

public abstract class h {
    /** onSuccess */
    public abstract void a(int statusCode, Header[] headers, byte[] responseBody);

    /** onFailure: statusCode 0 and no headers when no answer came. */
    public abstract void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    final void done(int status, Header[] hs, byte[] body, Throwable error) {
        if (error == null) a(status, hs, body);
        else a(status, hs, body, error);
    }
}
