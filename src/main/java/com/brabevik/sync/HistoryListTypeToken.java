package com.brabevik.sync;

import java.util.ArrayList;

/**
 * Bound to ArrayList<ReadRecord>; HistoryListCallback takes its parsing Type from b().
 */
class HistoryListTypeToken extends com.a.a.d.a_2<ArrayList<ReadRecord>> {
    HistoryListTypeToken(HistoryListCallback callback) {
        super();
    }
}
