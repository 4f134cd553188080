package com.brabevik.sync;

import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class HistoryListCallback implements GetDataCallback {
    @Override
    public void done(byte[] data, ParseException e) {
        // On failure the local history is left as it was.
        if (e == null) {
            // Decoded with the platform default charset to match the encoding in uploadAll.
            String hisListJson = new String(data);
            final com.a.a.d.a_2<ArrayList<ReadRecord>> hisListToken = new HistoryListTypeToken(this);
            final Type mapTypeCE = hisListToken.b();
            com.a.a.j gson = new com.a.a.j();
            ArrayList<ReadRecord> histories = gson.a(hisListJson, mapTypeCE);
            ReadHistory.replaceAll(histories);
        }
    }
}
