package com.brabevik.sync;

import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class DownloadListCallback implements GetDataCallback {
    @Override
    public void done(byte[] data, ParseException e) {
        // On failure the local download list is left as it was.
        if (e == null) {
            // Decoded with the platform default charset to match the encoding in uploadAll.
            String dlListJson = new String(data);
            final com.a.a.d.a_2<ArrayList<DownloadItem>> dlListToken = new DownloadListTypeToken(this);
            final Type mapTypeCE = dlListToken.b();
            com.a.a.j gson = new com.a.a.j();
            ArrayList<DownloadItem> dls = gson.a(dlListJson, mapTypeCE);
            DownloadDatabase.replaceAll(dls);
        }
    }
}
