/*
 * Tracks one chapter's download state, which the download engine reads and writes directly through
 * the package-private fields.
 */
package com.brabevik.sync;

/**
 * One chapter in a download: its page list URL, how many of its pages are stored, and whether it
 * may be downloaded (active) or gave up on a page (failed).
 */
public class ChapterQueueItem {
    String name, url;
    /**
     * pageCount stays 0 until the engine reads the page list; done is the number of pages stored
     * so far.
     */
    int pageCount, priority, done;
    boolean active = true, failed;

    public ChapterQueueItem(String name, String url, int pageCount, int priority) {
        this.name = name;
        this.url = url;
        this.pageCount = pageCount;
        this.priority = priority;
    }

    public String getName() { return name; }
    public String getUrl() { return url; }

    /** The chapter's priority: chapters with a higher one are downloaded first. */
    public int getPriority() { return priority; }

    /** {pages stored, pages in all}. */
    public int[] getProgress() { return new int[]{done, pageCount}; }

    /**
     * A chapter with no known pages is never done: done 0 of pageCount 0 gives false, and done 12
     * of pageCount 12 gives true.
     */
    public boolean isDone() { return pageCount > 0 && done >= pageCount; }
    public boolean isActive() { return active; }
    public boolean isFailed() { return failed; }

    /** Lets it be downloaded again (a failed chapter is retried). */
    public void setActive(boolean active) {
        this.active = active;
        // Reactivating clears failed, so the engine picks the chapter up again.
        if (active) failed = false;
    }

    /** Stops it; the engine leaves it before its next page. */
    public void cancel() { active = false; }
}
