package com.brabevik.sync;

import java.util.ArrayList;

/**
 * Bound to ArrayList<DownloadItem>; DownloadListCallback takes its parsing Type from b().
 */
class DownloadListTypeToken extends com.a.a.d.a_2<ArrayList<DownloadItem>> {
    DownloadListTypeToken(DownloadListCallback callback) {
        super();
    }
}
