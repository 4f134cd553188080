/*
 * A plain data holder: a chapter name and index, plus a page index.
 */
package com.brabevik.sync;

/**
 * One bookmark of a manga: a page of a chapter. Kept inside its ReadRecord.
 */
public class BookmarkEntry {
    String chapterName;
    int chapterIndex, pageIndex;
}
