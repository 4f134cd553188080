// Stand-in for android-async-http (SyncHttpClient): the same GET as AsyncHttpClient, run and answered on the calling thread.
package com.loopj.android.http;

import org.apache.http.Header;

public class SyncHttpClient extends AsyncHttpClient {
    @Override
    public void get(String url, AsyncHttpResponseHandler handler) { run(url, handler); }

    @Override
    void deliver(AsyncHttpResponseHandler handler, int status, Header[] hs, byte[] body, Throwable error) { handler.done(status, hs, body, error); }
}
