/*
 * Parses a website's source JSON into two arrays, sections and tags. Their entries are read by
 * position through one helper that never returns null, so an index past the end yields empty
 * strings rather than an exception.
 */
package com.brabevik.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One website's tags and sections, parsed from its source JSON (served gzipped):
 * {"sections":[{"title":"Latest","link":"http://../latest.json.gz"}],
 *  "tags":[{"name":"Action","link":"http://../tag/action.json.gz"}]}
 * Anything unreadable gives an empty source.
 */
public class SourceInfo {
    /**
     * Both arrays start empty, so a failed parse or a missing key leaves isEmpty true.
     */
    JSONArray sections = new JSONArray(), tags = new JSONArray();

    public SourceInfo(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // The optJSONArray check keeps the empty default when the key is absent or holds
            // something other than an array, so getJSONArray is called only when an array is
            // there.
            sections = o.optJSONArray("sections") != null ? o.getJSONArray("sections") : sections;
            tags = o.optJSONArray("tags") != null ? o.getJSONArray("tags") : tags;
        } catch (Exception e) {
            // null or malformed text: empty source
        }
    }

    /** Entry i, or an empty one (so its fields read "") when there is none. */
    static JSONObject at(JSONArray array, int i) {
        JSONObject o = array.optJSONObject(i);
        return o != null ? o : new JSONObject();
    }

    public boolean isEmpty() { return sections.length() == 0 && tags.length() == 0; }

    public String getSectionTitle(int i) { return at(sections, i).optString("title"); }

    public String getSectionLink(int i) { return at(sections, i).optString("link"); }

    public int getTagCount() { return tags.length(); }

    public String getTagName(int i) { return at(tags, i).optString("name"); }

    public String getTagLink(int i) { return at(tags, i).optString("link"); }
}
