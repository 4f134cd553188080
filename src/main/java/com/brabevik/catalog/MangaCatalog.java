/*
 * Wraps a website's recommended catalogue as a JSON array of sections and reads it by position:
 * the section count and names, the item count of a section, then single items whose fields the
 * getters pull out. The byte constructor unzips the cached file and passes the text to the string
 * constructor, so both paths share one fallback to an empty array. Nothing changes after
 * construction.
 */
package com.brabevik.catalog;

import com.brabevik.sync.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The recommended catalogue of a website, parsed from the catalogue JSON (served gzipped):
 * {"sections":[{"name":"Hot","items":[{"name":"..","link":"http://../detail.json.gz",
 *  "cover":"http://../cover.png","website":"siteA","latest":"Ch 3","read":false}]}]}
 * Anything unreadable gives an empty catalogue.
 */
public class MangaCatalog {
    /**
     * Starts as an empty array, so a failed parse leaves isEmpty true and getSectionCount 0 rather
     * than null.
     */
    JSONArray sections = new JSONArray();

    /** From the raw gzipped bytes (the cache); null gives an empty catalogue. */
    public MangaCatalog(byte[] gzipBytes) {
        // Delegates so that the string constructor's catch covers whatever text the unzip gives.
        this(FileUtils.gunzip(gzipBytes));
    }

    public MangaCatalog(String json) {
        try {
            // "sections" is read with getJSONArray, so a missing key throws and leaves the empty
            // default in place.
            sections = new JSONObject(json).getJSONArray("sections");
        } catch (Exception e) {
            // null or malformed text: no sections
        }
    }

    public boolean isEmpty() { return sections.length() == 0; }

    public int getSectionCount() { return sections.length(); }

    public String getSectionName(int section) { return sections.optJSONObject(section).optString("name"); }

    public int getSectionSize(int section) { return sections.optJSONObject(section).optJSONArray("items").length(); }

    public JSONObject getSectionItem(int section, int index) {
        return sections.optJSONObject(section).optJSONArray("items").optJSONObject(index);
    }

    /**
     * The item getters return "" for a missing field, and isRead returns false, so an incomplete
     * item still renders.
     */
    public String getName(JSONObject item) { return item.optString("name"); }

    public String getLink(JSONObject item) { return item.optString("link"); }

    public String getCoverUrl(JSONObject item) { return item.optString("cover"); }

    public String getWebsite(JSONObject item) { return item.optString("website"); }

    public String getLatest(JSONObject item) { return item.optString("latest"); }

    public boolean isRead(JSONObject item) { return item.optBoolean("read"); }
}
