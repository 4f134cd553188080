/*
 * On a successful fetch, parses the download list JSON into DownloadItem objects, with the
 * TypeToken subclass keeping that element type, and replaces the local download database; on an
 * error it does nothing.
 */
package com.brabevik.sync;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class DownloadListCallback implements GetDataCallback {
    @Override
    public void done(byte[] data, ParseException e) {
        if (e == null) {
            String dlListJson = new String(data);
            final TypeToken<ArrayList<DownloadItem>> dlListToken = new DownloadListTypeToken(this);
            final Type listType = dlListToken.getType();
            Gson gson = new Gson();
            ArrayList<DownloadItem> dls = gson.fromJson(dlListJson, listType);
            DownloadDatabase.replaceAll(dls);
        }
    }
}
