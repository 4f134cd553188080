/*
 * Subclassing TypeToken keeps ArrayList<ReadRecord> at runtime, so getType() gives Gson the full
 * generic type.
 */
package com.brabevik.sync;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Bound to ArrayList<ReadRecord>; HistoryListCallback takes its parsing Type from getType().
 */
class HistoryListTypeToken extends TypeToken<ArrayList<ReadRecord>> {
    HistoryListTypeToken(HistoryListCallback callback) {
        super();
    }
}
