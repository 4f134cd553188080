/*
 * Behaves as the wrapped cursor, which it takes in the constructor and passes every call to.
 */
package com.brabevik.imanga;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * The database suggestions for a query, read through their name and author columns.
 */
class SuggestionCursor extends CursorWrapper {
    SuggestionCursor(Cursor cursor, String nameColumn, String authorColumn, String query) {
        super(cursor);
    }
}
