package com.brabevik.sync;

import java.util.ArrayList;

/**
 * Bound to ArrayList<MangaInfo>; MyMangaCallback takes its parsing Type from b().
 */
class MyMangaTypeToken extends com.a.a.d.a_2<ArrayList<MangaInfo>> {
    MyMangaTypeToken(MyMangaCallback callback) {
        super();
    }
}
