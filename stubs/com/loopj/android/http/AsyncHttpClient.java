// Stand-in for android-async-http (AsyncHttpClient): GET over HttpURLConnection with the client's headers, timeout
// and retries on a worker pool; the raw body (no decoding) goes to the handler on the main looper, whichever
// thread asked (the real client refuses a handler made on a thread without a looper, as the app's config refresh does).
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicHeader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

public class AsyncHttpClient {
    private final Map<String, String> headers = new ConcurrentHashMap<String, String>();
    private int maxRetries = 5, retryPause = 1500, timeout = 10000, maxConnections = 10;
    private ExecutorService pool;

    /** Sent with every request of this client. */
    public void addHeader(String name, String value) { headers.put(name, value); }

    /** Retries after a connection error, with a pause of retryPauseMs between tries. */
    public void setMaxRetriesAndTimeout(int retries, int retryPauseMs) { maxRetries = retries; retryPause = retryPauseMs; }

    /** Size of the worker pool (takes effect before the first request). */
    public void setMaxConnections(int max) { maxConnections = max; }

    /** Connect and read timeout in ms. */
    public void setTimeout(int ms) { timeout = ms; }

    /**
     * Nothing is returned here; the library's get returns a RequestHandle through which the
     * request can be cancelled.
     */
    public void get(final String url, final AsyncHttpResponseHandler handler) {
        synchronized (this) {
            if (pool == null) {
                pool = Executors.newFixedThreadPool(maxConnections, r -> {
                    Thread t = new Thread(r, "async-http");
                    t.setDaemon(true);
                    return t;
                });
            }
        }
        pool.execute(() -> run(url, handler));
    }

    final void run(String url, AsyncHttpResponseHandler handler) {
        int status = 0;
        Header[] hs = null;
        byte[] body = null;
        Throwable error = null;
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(timeout);
                c.setReadTimeout(timeout);
                for (Map.Entry<String, String> e : headers.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
                status = c.getResponseCode();
                List<Header> list = new ArrayList<Header>();
                for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
                    if (e.getKey() != null) for (String v : e.getValue()) list.add(new BasicHeader(e.getKey(), v));
                hs = list.toArray(new Header[0]);
                InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
                if (in != null) {
                    try (InputStream s = in) {
                        body = s.readAllBytes();
                    }
                }
                error = status >= 300 ? new HttpResponseException(status, c.getResponseMessage()) : null;
                break;
            } catch (IOException e) {
                status = 0; hs = null; body = null; error = e;
                if (attempt >= maxRetries || e instanceof InterruptedIOException || e instanceof SSLException) break;
                try { Thread.sleep(retryPause); } catch (InterruptedException ie) { break; }
            } finally {
                if (c != null) c.disconnect();
            }
        }
        deliver(handler, status, hs, body, error);
    }

    void deliver(final AsyncHttpResponseHandler handler, final int status, final Header[] hs, final byte[] body, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> handler.done(status, hs, body, error));
    }
}
