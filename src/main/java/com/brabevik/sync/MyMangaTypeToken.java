package com.brabevik.sync;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Bound to ArrayList<MangaInfo>; MyMangaCallback takes its parsing Type from getType().
 */
class MyMangaTypeToken extends TypeToken<ArrayList<MangaInfo>> {
    MyMangaTypeToken(MyMangaCallback callback) {
        super();
    }
}
