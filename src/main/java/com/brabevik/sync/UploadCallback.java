/*
 * Parse calls done when the file save ends. Only a save with no error, while someone is signed in,
 * puts the file on that user, so the user's key never names a file whose upload failed.
 */
package com.brabevik.sync;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

/**
 * Once an uploaded file is saved, puts it on the signed-in user under key, where restoreFromCloud
 * reads it back. A failed upload, or no user, leaves the user's field as it was.
 */
final class UploadCallback implements SaveCallback {
    final String key;
    final ParseFile file;

    UploadCallback(String key, ParseFile file) {
        this.key = key;
        this.file = file;
    }

    @Override
    public void done(ParseException e) {
        ParseUser user = ParseUser.getCurrentUser();
        if (e == null && user != null) {
            user.put(key, file);
        }
    }
}
