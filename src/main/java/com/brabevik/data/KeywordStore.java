/*
 * Loads a per-language map of hot search keywords once, at construction, from a gzipped file in
 * the given directory. Each lookup hands out a new list for one language. A missing or unreadable
 * file leaves the map empty, so every lookup returns an empty list.
 */
package com.brabevik.data;

import com.brabevik.sync.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

/**
 * Hot search keywords per language, read from "keywords.json.gz" in the store directory, as served
 * (gzipped): {"English":["hero","school"],"Chinese":["..."]}
 */
public class KeywordStore {
    public static final String FILE_NAME = "keywords.json.gz";
    /**
     * Empty by default, so getKeywords works whether or not loading succeeded.
     */
    JSONObject keywords = new JSONObject();

    public KeywordStore(String dir) {
        try {
            keywords = new JSONObject(FileUtils.gunzip(FileUtils.readBytes(new File(dir, FILE_NAME))));
        } catch (Exception e) {
            // no store yet: no keywords
        }
    }

    /** The keywords of a language; empty when it has none. */
    public ArrayList<String> getKeywords(String language) {
        ArrayList<String> list = new ArrayList<String>();
        JSONArray array = keywords.optJSONArray(language);
        // The null check in the loop condition covers a language absent from the file. optString
        // turns a non-string element, such as a number, into its text.
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optString(i));
        return list;
    }
}
