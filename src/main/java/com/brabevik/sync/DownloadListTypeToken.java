package com.brabevik.sync;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Bound to ArrayList<DownloadItem>; DownloadListCallback takes its parsing Type from getType().
 */
class DownloadListTypeToken extends TypeToken<ArrayList<DownloadItem>> {
    DownloadListTypeToken(DownloadListCallback callback) {
        super();
    }
}
