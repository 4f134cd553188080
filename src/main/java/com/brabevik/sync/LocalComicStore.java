/*
 * The list is loaded from FILE on the first getAll and the same list object is served after that.
 * Every add rewrites the whole list to the file.
 */
package com.brabevik.sync;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The local comics: one live list of LocalComic, newest first, kept in local_comics.json. Adding a
 * folder that is already listed moves it to the front.
 */
public class LocalComicStore {
    static final String FILE = "local_comics.json";
    static ArrayList<LocalComic> comics;

    public static synchronized ArrayList<LocalComic> getAll() {
        if (comics == null) comics = FileUtils.loadList(FILE, new TypeToken<ArrayList<LocalComic>>() {}.getType());
        return comics;
    }

    public static void add(LocalComic comic) {
        // Walks backward so removing index i doesn't shift the entries still to be checked; every
        // entry with the same path is dropped, not just the first.
        for (int i = getAll().size() - 1; i >= 0; i--) {
            if (getAll().get(i).getPath().equals(comic.getPath())) getAll().remove(i);
        }
        getAll().add(0, comic);
        save();
    }

    public static void save() { FileUtils.saveList(FILE, getAll()); }
}
