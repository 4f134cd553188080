/*
 * Backs up and restores the favorites, reading history and download lists as JSON files on the
 * current Parse user. uploadAll serialises each list with Gson and saves it in the background,
 * passing its key to UploadCallback. restoreFromCloud starts background fetches whose callbacks
 * parse the JSON and replace the local stores; the key fields name each list's file on both paths.
 */
package com.brabevik.sync;

import com.google.gson.Gson;
import com.parse.ParseFile;
import com.parse.ParseUser;

import java.util.ArrayList;

public class CloudSync {
    public static String avatarKey = "avatarImage";
    public static String favJsonKey = "favJson";
    public static String hisJsonKey = "hisJson";
    public static String dlJsonKey = "dlJson";

    public static String toJson(Object o) {
        Gson gson = new Gson();
        return gson.toJson(o);
    }

    public static void uploadFile(ParseFile file, String key) {
        file.saveInBackground(new UploadCallback(key, file));
    }

    public static void uploadAll() {
        // Favorites are uploaded only when non-empty after unnamed entries are dropped, while
        // history and downloads below are uploaded even when empty, as "[]".
        if (FavoriteStore.getFavorites().size() > 0) {
            ArrayList<MangaInfo> mangaInfos = FavoriteStore.getFavorites();
            FavoriteStore.dropUnnamed(mangaInfos);
            if (mangaInfos.size() > 0) {
                String myMangaListJson = toJson(mangaInfos);
                // getBytes uses the platform default charset, matching the new String(data)
                // decoding in the callbacks.
                ParseFile jsonFile = new ParseFile(myMangaListJson.getBytes());
                uploadFile(jsonFile, favJsonKey);
            }
        }

        ArrayList<ReadRecord> histories = ReadHistory.getRecords();
        ReadHistory.dropUnnamed(histories);
        String hisListJson = toJson(histories);
        ParseFile historyFile = new ParseFile(hisListJson.getBytes());
        uploadFile(historyFile, hisJsonKey);
        ArrayList<DownloadItem> dls = DownloadDatabase.getDownloadItems();
        DownloadDatabase.dropUnnamed(dls);
        String dlListJson = toJson(dls);
        ParseFile dlFile = new ParseFile(dlListJson.getBytes());
        uploadFile(dlFile, dlJsonKey);
    }

    public static boolean restoreFromCloud() {
        // restores only when a user is logged in and the local manga list is empty
        boolean restore = false;
        ParseUser user = ParseUser.getCurrentUser();
        // Returns true once fetches start, before any data arrives, and also when the user has no
        // stored files; downloads and history are fetched only when their local lists are empty
        // too.
        if (user != null && FavoriteStore.getFavorites().size()==0) {
            restore = true;
            ParseFile myMangaJson = user.getParseFile(favJsonKey);
            if (myMangaJson != null) {
                myMangaJson.getDataInBackground(new MyMangaCallback());
            }
            if (DownloadDatabase.getDownloadItems().size() == 0) {
                ParseFile dlJson = user.getParseFile(dlJsonKey);
                if (dlJson != null) {
                    dlJson.getDataInBackground(new DownloadListCallback());
                }
            }
            if (ReadHistory.getRecords().size() == 0) {
                ParseFile hisJson = user.getParseFile(hisJsonKey);
                if (hisJson != null) {
                    hisJson.getDataInBackground(new HistoryListCallback());
                }
            }
        }
        return restore;
    }
}
