/*
 * Holds one manga's identity fields and its ordered chapter queue, and derives the manga's
 * download state from that queue. Every scan or edit of chapters runs under the list's own
 * monitor, because the engine reads and updates the chapters from its own thread. nextChapter is
 * how the engine chooses work, and isDownloading and isPaused build on it.
 */
package com.brabevik.sync;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * One manga in the downloads: what it is (the link is its detail JSON URL) and its chapters.
 * Kept by DownloadDatabase.
 */
public class DownloadItem {
    String name, author, cover, chapterName, link, rating, category, website;
    boolean ongoing;
    ArrayList<ChapterQueueItem> chapters = new ArrayList<ChapterQueueItem>();

    public DownloadItem(String name, String author, String cover, String chapterName, String link,
                        String rating, String category, boolean ongoing, String website) {
        this.name = name;
        this.author = author;
        this.cover = cover;
        this.chapterName = chapterName;
        this.link = link;
        this.rating = rating;
        this.category = category;
        this.ongoing = ongoing;
        this.website = website;
    }

    public String getName() { return name; }
    public String getWebsite() { return website; }
    public String getJLink() { return link; }
    public String getCoverUrl() { return cover; }
    public String getLatest() { return chapterName; }

    public ArrayList<ChapterQueueItem> getChapters() { return chapters; }

    /** {pages stored, pages in all} over all chapters. */
    public int[] getProgress() {
        // The method sums over the chapters: 12 of 20 plus 0 of 0 (page list not fetched yet)
        // gives {12, 20}.
        int[] progress = new int[2];
        synchronized (chapters) {
            for (ChapterQueueItem c : chapters) {
                progress[0] += c.done;
                progress[1] += c.pageCount;
            }
        }
        return progress;
    }

    public boolean isDone() {
        // An item with no chapters counts as done.
        synchronized (chapters) {
            for (ChapterQueueItem c : chapters) {
                if (!c.isDone()) return false;
            }
        }
        return true;
    }

    /** Some chapter still waits to be downloaded. */
    public boolean isDownloading() { return nextChapter() != null; }

    /** The first chapter that waits to be downloaded, or null. */
    ChapterQueueItem nextChapter() {
        synchronized (chapters) {
            for (ChapterQueueItem c : chapters) {
                // A chapter that is inactive (paused, cancelled or failed) or done is skipped; the
                // list's order decides which chapter comes first.
                if (c.active && !c.isDone()) return c;
            }
        }
        return null;
    }

    /**
     * Paused means unfinished chapters remain but all of them are inactive.
     */
    public boolean isPaused() { return !isDone() && !isDownloading(); }

    /** Drops chapters queued twice (the first stays) and orders the rest by priority, highest first. */
    public void save() {
        synchronized (chapters) {
            HashSet<String> urls = new HashSet<String>();
            for (int i = 0; i < chapters.size(); i++) {
                // i-- keeps the index on the element shifted into the removed slot.
                if (!urls.add(chapters.get(i).url)) chapters.remove(i--);
            }
            // Collections.sort is stable, so chapters of equal priority keep their queue order.
            Collections.sort(chapters, new Comparator<ChapterQueueItem>() {
                public int compare(ChapterQueueItem a, ChapterQueueItem b) { return b.priority - a.priority; }
            });
        }
    }

    /** Its chapters with these names were deleted: they leave the download, and an emptied one goes. */
    public void onDeleted(ArrayList<String> chapterNames) {
        synchronized (chapters) {
            // The loop runs backwards, so removals don't shift the indices still to be visited.
            for (int i = chapters.size() - 1; i >= 0; i--) {
                if (chapterNames.contains(chapters.get(i).name)) chapters.remove(i);
            }
        }
        // An item left with no chapters is removed from the shared download list before saving.
        if (chapters.isEmpty()) DownloadDatabase.getDownloadItems().remove(this);
        DownloadDatabase.commit();
    }
}
