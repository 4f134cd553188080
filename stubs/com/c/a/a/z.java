// Stand-in for android-async-http (SyncHttpClient): the same GET as b_2, run and answered on the calling thread.
package com.c.a.a;

import org.apache.http.Header;

public class z extends b_2 {
    @Override
    public void a(String url, h handler) { run(url, handler); }

    @Override
    void deliver(h handler, int status, Header[] hs, byte[] body, Throwable error) { handler.done(status, hs, body, error); }
}
