/*
 * On a successful fetch, parses the history JSON into ReadRecord objects, with the TypeToken
 * subclass keeping that element type, and replaces the stored reading history; on an error it does
 * nothing.
 */
package com.brabevik.sync;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class HistoryListCallback implements GetDataCallback {
    @Override
    public void done(byte[] data, ParseException e) {
        if (e == null) {
            String hisListJson = new String(data);
            final TypeToken<ArrayList<ReadRecord>> hisListToken = new HistoryListTypeToken(this);
            final Type listType = hisListToken.getType();
            Gson gson = new Gson();
            ArrayList<ReadRecord> histories = gson.fromJson(hisListJson, listType);
            ReadHistory.replaceAll(histories);
        }
    }
}
