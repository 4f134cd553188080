package com.brabevik.sync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brabevik.imanga.SharedApplication;
import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MyMangaCallback implements GetDataCallback {
    @Override
    public void done(byte[] data, ParseException e) {
        // On failure nothing is restored and no broadcast is sent.
        if (e == null) {
            String myMangaListJson = new String(data);
            ArrayList<MangaInfo> mangaInfos;
            final com.a.a.d.a_2<ArrayList<MangaInfo>> mangaListToken = new MyMangaTypeToken(this);
            final Type mapTypeCE = mangaListToken.b();
            com.a.a.j gson = new com.a.a.j();
            mangaInfos = gson.a(myMangaListJson, mapTypeCE);
            PathMatcher.replaceAll(mangaInfos);
            // Sent only after replaceAll, so receivers of updateMyManga see the new list.
            Intent intent = new Intent("updateMyManga");
            LocalBroadcastManager.getInstance(SharedApplication.appContext).sendBroadcast(intent);
        }
    }
}
