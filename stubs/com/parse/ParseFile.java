// Stand-in for the Parse SDK (ParseFile): the file's bytes are kept in memory; callbacks come on the main looper.
package com.parse;

import android.os.Handler;
import android.os.Looper;

public class ParseFile {
    private final byte[] data;

    public ParseFile(byte[] data) { this.data = data; }

    public void saveInBackground(final SaveCallback callback) {
        // Saves nowhere and reports success; the library uploads to the server.
        new Handler(Looper.getMainLooper()).post(() -> callback.done(null));
    }

    public void getDataInBackground(final GetDataCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.done(data, null));
    }
}
