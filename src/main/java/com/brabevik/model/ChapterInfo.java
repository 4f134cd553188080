/*
 * Turns one manga's detail JSON into public detail fields and a chapter list read by position. The
 * byte-array constructor unzips the cached bytes and hands the text to the string constructor,
 * which does all the parsing. The chapter accessors then read entries of the kept JSONArray by
 * index, so index 0 is the newest chapter.
 */
package com.brabevik.model;

import com.brabevik.sync.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A manga's detail and chapter list, parsed from the detail JSON (served gzipped):
 * {"author":"..","intro":"..","rating":"4.5","category":"..","ongoing":true,"latest":"..",
 *  "updateTime":"2024-01-31","chapters":[{"name":"Ch 2","url":"http://../ch2.json.gz"},{"name":"Ch 1","url":".."}]}
 * Chapters are listed newest first. Anything unreadable gives an empty info.
 */
public class ChapterInfo {
    public String author, intro, rating, category, latestChapter, updateTime;
    public boolean ongoing;
    /**
     * It starts empty, so the count and lookups still work when parsing fails.
     */
    JSONArray chapters = new JSONArray();

    /** From the raw gzipped bytes (the cache); null gives an empty info. */
    public ChapterInfo(byte[] gzipBytes) {
        this(FileUtils.gunzip(gzipBytes));
    }

    public ChapterInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // optString gives "" for a missing key, so these fields are "" rather than null when
            // the object parses but lacks a key.
            author = o.optString("author");
            intro = o.optString("intro");
            rating = o.optString("rating");
            category = o.optString("category");
            latestChapter = o.optString("latest");
            updateTime = o.optString("updateTime");
            ongoing = o.optBoolean("ongoing");
            // This is read last and strictly: when "chapters" is missing, the detail fields above
            // are already set but the list stays empty.
            chapters = o.getJSONArray("chapters");
        } catch (Exception e) {
            // null or malformed text: no chapters
        }
    }

    public boolean isEmpty() { return chapters.length() == 0; }

    public int getChapterCount() { return chapters.length(); }

    public String getChapterName(int i) { return chapters.optJSONObject(i).optString("name"); }

    public String getChapterUrl(int i) { return chapters.optJSONObject(i).optString("url"); }

    /** Index of the chapter with this name, or -1. */
    public int indexOfChapter(String name) {
        // The first match wins; with chapters ["Ch 2","Ch 1"], "Ch 1" gives 1.
        for (int i = 0; i < chapters.length(); i++) {
            if (getChapterName(i).equals(name)) return i;
        }
        return -1;
    }
}
