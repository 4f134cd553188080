// Stand-in for android-async-http (BaseJsonHttpResponseHandler): the body as UTF-8 text, parsed by b(raw, isFailure).
package com.c.a.a;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;

public abstract class a_2<T> extends h {
    /** onSuccess */
    public abstract void a(int statusCode, Header[] headers, String rawJsonResponse, T response);

    /** onFailure */
    public abstract void a(int statusCode, Header[] headers, Throwable error, String rawJsonData, T errorResponse);

    /** parseResponse */
    protected abstract T b(String rawJsonData, boolean isFailure) throws Throwable;

    @Override
    public final void a(int statusCode, Header[] headers, byte[] responseBody) {
        String raw = text(responseBody);
        T parsed;
        try {
            parsed = b(raw, false);
        } catch (Throwable t) {
            a(statusCode, headers, t, raw, null);
            return;
        }
        a(statusCode, headers, raw, parsed);
    }

    @Override
    public final void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        String raw = text(responseBody);
        T parsed = null;
        try {
            parsed = b(raw, true);
        } catch (Throwable ignored) {
        }
        a(statusCode, headers, error, raw, parsed);
    }

    private static String text(byte[] body) { return body == null ? null : new String(body, StandardCharsets.UTF_8); }
}
