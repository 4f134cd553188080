/*
 * Callback for an asynchronous HTTP download that writes the whole response body to the named file
 * through FileUtils.saveFile, using the stored context.
 */
package com.brabevik.imanga;

import android.content.Context;

import com.brabevik.sync.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class FileSaveResponseHandler extends AsyncHttpResponseHandler {
    final Context context;
    final String fileName;

    FileSaveResponseHandler(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        FileUtils.saveFile(context, fileName, responseBody);
    }

    /**
     * The body is empty, so a failed request writes nothing and reports nothing back to the
     * caller.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                      Throwable error) {
    }
}
