// Stand-in for android-async-http (BaseJsonHttpResponseHandler): the body as UTF-8 text, parsed by parseResponse(raw, isFailure).
package com.loopj.android.http;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;

public abstract class BaseJsonHttpResponseHandler<T> extends AsyncHttpResponseHandler {
    public abstract void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, T response);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable error, String rawJsonData, T errorResponse);

    protected abstract T parseResponse(String rawJsonData, boolean isFailure) throws Throwable;

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String raw = text(responseBody);
        T parsed;
        try {
            // Parses on the calling thread; the library parses on a new thread unless the handler
            // is in synchronous mode.
            parsed = parseResponse(raw, false);
        } catch (Throwable t) {
            onFailure(statusCode, headers, t, raw, null);
            return;
        }
        onSuccess(statusCode, headers, raw, parsed);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String raw = text(responseBody);
        T parsed = null;
        try {
            parsed = parseResponse(raw, true);
        } catch (Throwable ignored) {
        }
        onFailure(statusCode, headers, error, raw, parsed);
    }

    private static String text(byte[] body) { return body == null ? null : new String(body, StandardCharsets.UTF_8); }
}
