/*
 * Plain record of a manga: name, link, cover URL, website, latest chapter, and the completed and
 * new-chapter flags. update records a changed latest chapter and raises hasNew. isChanged reads
 * that flag once and clears it, saving through FavoriteStore. matches compares name and,
 * optionally, website for lookups.
 */
package com.brabevik.sync;

/**
 * A manga as the favourites keep it (and the base of a history record): where to find it, its
 * latest chapter and whether a new one came in. Stored as JSON by FavoriteStore.
 */
public class MangaInfo {
    String name, link, cover, website, latest;
    boolean completed, hasNew;

    public MangaInfo(String name, String link, String cover, String website, String latest, boolean completed) {
        this.name = name;
        this.link = link;
        this.cover = cover;
        this.website = website;
        this.latest = latest;
        this.completed = completed;
    }

    public String getName() { return name; }
    public String getLink() { return link; }
    public String getCoverUrl() { return cover; }
    public String getWebsite() { return website; }
    public String getLatest() { return latest; }
    public boolean isCompleted() { return completed; }
    public boolean hasNewChapter() { return hasNew; }

    /**
     * Whether an update brought a new chapter since the manga was last opened. Asked when its
     * detail is shown, so this also marks the new chapter as seen.
     */
    public boolean isChanged() {
        // The favourites are saved only when the flag was set, so a second call returns false and
        // writes nothing.
        boolean was = hasNew;
        if (was) {
            hasNew = false;
            FavoriteStore.save();
        }
        return was;
    }

    /** Takes a new latest chapter from an update; true if it differs from the known one. */
    public boolean update(String newLatest, boolean isCompleted) {
        // completed is taken even when the chapter is unchanged.
        completed = isCompleted;
        // A null or empty newLatest never replaces the known chapter, and neither does the same
        // one, so hasNew stays as it was.
        if (newLatest == null || newLatest.length() == 0 || newLatest.equals(latest)) return false;
        latest = newLatest;
        hasNew = true;
        return true;
    }

    boolean matches(String name, String website) {
        // A null website matches any site; a record with a null name matches nothing.
        return this.name != null && this.name.equals(name) && (website == null || website.equals(this.website));
    }
}
