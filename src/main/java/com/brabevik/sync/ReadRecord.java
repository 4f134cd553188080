/*
 * Extends MangaInfo with author, the chapter and page where reading stopped, a timestamp and a
 * bookmark list. ReadHistory.update sets the position fields directly. The bookmarks are created
 * on first use, so a record without them gets an empty list instead of null.
 */
package com.brabevik.sync;

import java.util.ArrayList;

/**
 * The reading history of one manga: where reading stopped (chapter and page), when, and the
 * manga's bookmarks. Kept by ReadHistory; it is a MangaInfo, so it opens like a favourite.
 */
public class ReadRecord extends MangaInfo {
    String author, chapterName;
    int chapterIndex, pageIndex;
    long time;
    ArrayList<BookmarkEntry> bookmarks;

    public ReadRecord(String name, String link, String cover, String website, String latest, String author) {
        // A history record always starts as not completed.
        super(name, link, cover, website, latest, false);
        this.author = author;
    }

    public String getAuthor() { return author; }

    /** The chapter reading stopped in. */
    public String getChapterName() { return chapterName; }

    /** The page reading stopped at, from 0. */
    public int getPageIndex() { return pageIndex; }

    public ArrayList<BookmarkEntry> getBookmarks() {
        // Created on first access, so callers always get a list they can add to.
        if (bookmarks == null) bookmarks = new ArrayList<BookmarkEntry>();
        return bookmarks;
    }

    public void addBookmark(String chapterName, int chapterIndex, int pageIndex) {
        BookmarkEntry bookmark = new BookmarkEntry();
        bookmark.chapterName = chapterName;
        bookmark.chapterIndex = chapterIndex;
        bookmark.pageIndex = pageIndex;
        getBookmarks().add(bookmark);
    }

    /**
     * bookmark is an index into getBookmarks(); one outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getChapterName(int bookmark) { return getBookmarks().get(bookmark).chapterName; }
    public int getChapterIndex(int bookmark) { return getBookmarks().get(bookmark).chapterIndex; }
    public int getPageIndex(int bookmark) { return getBookmarks().get(bookmark).pageIndex; }
}
