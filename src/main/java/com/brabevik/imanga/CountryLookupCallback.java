/*
 * Handles the reply of a country lookup request and stores its countryCode field in the default
 * shared preferences. BaseJsonHttpResponseHandler passes the raw body to parseResponse and its
 * result to onSuccess; readBody returns null here, so saveCountryCode parses the raw body itself.
 * A failed request is dropped.
 */
package com.brabevik.imanga;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.loopj.android.http.BaseJsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class CountryLookupCallback extends BaseJsonHttpResponseHandler {
    final Context context;
    CountryLookupCallback(Context context) {this.context = context;}

    @Override
    public void onSuccess(final int statusCode, final Header[] headers, final String responseBody, final Object response) {
        // The parsed response is always null, because readBody returns null; only the raw body
        // carries data.
        saveCountryCode(statusCode, headers, responseBody, (String) response);
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final Throwable error, final String responseBody, final Object response) {
        // Forwards to the String overload, which returns without doing anything.
        onFailure(statusCode, headers, error, responseBody, (String) response);
    }

    @Override
    protected Object parseResponse(final String responseBody, final boolean isFailure) {
        return readBody(responseBody, isFailure);
    }

    public void saveCountryCode(final int statusCode, final Header[] headers, final String responseBody, final String response) {
        try {
            // A null or empty body is skipped without touching preferences.
            if (!TextUtils.isEmpty(responseBody)) {
                final JSONTokener jsonTokener = new JSONTokener(responseBody);
                if (jsonTokener != null) {
                    final Object json = jsonTokener.nextValue();
                    // A body whose top value is an array, string or number is ignored; only a JSON
                    // object is read.
                    if (json != null && json instanceof JSONObject) {
                        final JSONObject jsonObject = (JSONObject) json;
                        final String countryCode = jsonObject.optString("countryCode");
                        // optString yields an empty string when the key is missing, so nothing is
                        // written then.
                        if (!TextUtils.isEmpty(countryCode)) {
                            // commit() writes synchronously, so the value is stored before
                            // checkReviewState() runs.
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("countryCode", countryCode).commit();
                            SharedApplication.checkReviewState();
                        }
                    }
                }
            }
        } catch (final JSONException e) {
        }
    }

    public void onFailure(final int statusCode, final Header[] headers, final Throwable error, final String responseBody, final String response) {
        return;
    }

    protected String readBody(final String responseBody, boolean isFailure) {
        return null;
    }
}
