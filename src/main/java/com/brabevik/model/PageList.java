/*
 * Holds one chapter's page addresses as an ordered list of strings, built either from the chapter
 * JSON or from a folder's files, with one referer for the whole chapter.
 */
package com.brabevik.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The pages of one chapter, parsed from the chapter JSON (served gzipped):
 * {"referer":"http://site/","pages":["http://../p0.png","http://../p1.png"]}
 * Anything unreadable gives no pages. In local mode the pages are file paths.
 */
public class PageList {
    final List<String> pages = new ArrayList<String>();
    String referer = "";

    public PageList(String json) {
        try {
            JSONObject o = new JSONObject(json);
            JSONArray pageUrls = o.getJSONArray("pages");
            // optString gives "" when there is no referer, which matches the default.
            referer = o.optString("referer");
            for (int i = 0; i < pageUrls.length(); i++) pages.add(pageUrls.getString(i));
        } catch (Exception e) {
            // null or malformed text: no pages
        }
    }

    /** A local folder's page files, in reading order. */
    public PageList(File[] files) {
        // Pages keep the order of the array as it is given.
        for (File f : files) pages.add(f.getPath());
    }

    public int size() { return pages.size(); }

    public String getPagePath(int i) { return pages.get(i); }

    public String getReferer(int i) { return referer; }
}
