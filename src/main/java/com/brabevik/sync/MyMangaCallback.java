/*
 * On a successful fetch, parses the favorites JSON into MangaInfo objects through the TypeToken
 * subclass, replaces FavoriteStore's contents, then notifies listeners; on an error nothing
 * changes and nothing is sent.
 */
package com.brabevik.sync;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.brabevik.imanga.SharedApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.parse.GetDataCallback;
import com.parse.ParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

final class MyMangaCallback implements GetDataCallback {
    @Override
    public void done(byte[] data, ParseException e) {
        if (e == null) {
            String myMangaListJson = new String(data);
            ArrayList<MangaInfo> mangaInfos;
            final TypeToken<ArrayList<MangaInfo>> mangaListToken = new MyMangaTypeToken(this);
            final Type listType = mangaListToken.getType();
            Gson gson = new Gson();
            mangaInfos = gson.fromJson(myMangaListJson, listType);
            FavoriteStore.replaceAll(mangaInfos);
            // The local "updateMyManga" broadcast follows the replace, so receivers reloading on
            // it see the restored list.
            Intent intent = new Intent("updateMyManga");
            LocalBroadcastManager.getInstance(SharedApplication.appContext).sendBroadcast(intent);
        }
    }
}
