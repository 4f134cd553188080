/*
 * Keeps the favourites as a static list, loaded from disk on first use and shared by every caller.
 * Each mutating method changes that list and then writes the whole of it back with save. attach
 * and detach bracket a screen's use, so in-place reorders made in between are saved when the
 * screen closes.
 */
package com.brabevik.sync;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The favourites: one live list of MangaInfo, kept in favorites.json. Every screen works on the
 * same list, so a reorder or removal is seen everywhere.
 */
public class FavoriteStore {
    static final String FILE = "favorites.json";
    static ArrayList<MangaInfo> favorites;

    public static synchronized ArrayList<MangaInfo> getFavorites() {
        // Only the first call reads the file; later calls return the same object.
        if (favorites == null) favorites = FileUtils.loadList(FILE, new TypeToken<ArrayList<MangaInfo>>() {}.getType());
        return favorites;
    }

    public static int count() { return getFavorites().size(); }

    public static MangaInfo find(String name, String website) {
        for (MangaInfo m : getFavorites()) {
            // The first matching entry is returned, or null when none matches.
            if (m.matches(name, website)) return m;
        }
        return null;
    }

    public static boolean contains(String name, String website) { return find(name, website) != null; }

    /** Newest favourite first. */
    public static void add(MangaInfo manga) {
        getFavorites().add(0, manga);
        save();
    }

    public static void remove(MangaInfo manga) {
        // ArrayList.remove(Object) drops only the first entry equal to manga.
        getFavorites().remove(manga);
        save();
    }

    public static void removeAll() {
        getFavorites().clear();
        save();
    }

    public static void replaceAll(ArrayList<MangaInfo> list) {
        getFavorites().clear();
        // The list is cleared and refilled in place, so the shared object keeps its identity.
        if (list != null) getFavorites().addAll(list);
        save();
    }

    /** Drops entries that can't be shown (no name), before the list leaves the device. */
    public static void dropUnnamed(List<? extends MangaInfo> list) {
        for (Iterator<? extends MangaInfo> it = list.iterator(); it.hasNext(); ) {
            MangaInfo m = it.next();
            if (m == null || m.getName() == null) it.remove();
        }
    }

    /** A favourites screen opens: the list is loaded. */
    public static void attach() { getFavorites(); }

    /** A favourites screen closes: its reorders are kept. */
    public static void detach() { save(); }

    public static void save() { FileUtils.saveList(FILE, getFavorites()); }
}
