/*
 * Turns update-feed JSON text into Comic rows that callers read straight from the public comics
 * field. The constructor does all the parsing once, and isEmpty only reports whether any entry was
 * kept.
 */
package com.brabevik.api;

import com.brabevik.greendao.Comic;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A website's update feed: the comics added or changed lately, parsed from the feed JSON (served
 * gzipped): {"comics":[{"name":"..","author":"..","cover":"..","latest":"Ch 4",
 *  "link":"http://../detail.json.gz","rating":"4.5","intro":"..","ongoing":true}]}
 * Anything unreadable gives an empty feed.
 */
public class UpdateInfo {
    /**
     * Filled only by the constructor, in feed order, and every Comic in it has a null id.
     */
    public final List<Comic> comics = new ArrayList<Comic>();

    public UpdateInfo(String json) {
        try {
            JSONArray array = new JSONObject(json).getJSONArray("comics");
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                // The name is read with getString, so an entry without it throws and ends the
                // loop. Entries before it are kept, and it and later ones are dropped. The other
                // fields fall back to "" or false through the opt calls.
                comics.add(new Comic(null, entry.getString("name"), entry.optString("author"), entry.optString("cover"),
                        entry.optString("latest"), entry.optString("link"), entry.optString("rating"),
                        entry.optString("intro"), entry.optBoolean("ongoing")));
            }
        } catch (Exception e) {
            // null or malformed text: empty feed
        }
    }

    public boolean isEmpty() { return comics.isEmpty(); }
}
