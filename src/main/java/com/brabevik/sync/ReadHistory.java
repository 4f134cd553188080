/*
 * The history list is loaded from FILE once and then changed in place, and the whole list is
 * written back after each change. update finds or creates the manga's record, moves it to the
 * front and stamps where reading stopped and when. replaceAll swaps in a whole list. formatDate
 * renders a record's time.
 */
package com.brabevik.sync;

import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The reading history: one live list of ReadRecord, most recent first, kept in history.json.
 */
public class ReadHistory {
    static final String FILE = "history.json";
    static ArrayList<ReadRecord> records;

    public static synchronized ArrayList<ReadRecord> getRecords() {
        // Only the first load is under the lock; callers then change the returned list directly.
        if (records == null) records = FileUtils.loadList(FILE, new TypeToken<ArrayList<ReadRecord>>() {}.getType());
        return records;
    }

    public static ReadRecord find(String name, String website) {
        for (ReadRecord r : getRecords()) {
            // The first record in list order that matches wins, so with no website the most recent
            // manga of that name is returned.
            if (r.matches(name, website)) return r;
        }
        return null;
    }

    /** Reading stopped at this page of this chapter: the manga's record goes first, and is saved. */
    public static void update(String name, String website, String cover, String link, String chapterName,
                              int chapterIndex, int pageIndex) {
        ReadRecord record = find(name, website);
        // A manga read for the first time gets a record with no latest chapter and no author.
        if (record == null) record = new ReadRecord(name, link, cover, website, null, null);
        // Removing and re-adding at index 0 keeps the list most recent first; for a new record the
        // remove finds nothing and only the add happens.
        getRecords().remove(record);
        getRecords().add(0, record);
        record.cover = cover;
        record.link = link;
        record.chapterName = chapterName;
        record.chapterIndex = chapterIndex;
        record.pageIndex = pageIndex;
        record.time = System.currentTimeMillis();
        save();
    }

    public static String formatDate(ReadRecord record) {
        // Short date and short time in the device's default locale.
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(record.time));
    }

    public static void replaceAll(ArrayList<ReadRecord> list) {
        // A null list leaves the history empty, and that empty state is still saved.
        getRecords().clear();
        if (list != null) getRecords().addAll(list);
        save();
    }

    /** Drops entries that can't be shown (no name), before the list leaves the device. */
    public static void dropUnnamed(ArrayList<ReadRecord> list) { FavoriteStore.dropUnnamed(list); }

    public static void save() { FileUtils.saveList(FILE, getRecords()); }
}
