/*
 * Holds the website config as the raw JSON tree and answers lookups by walking it live. Edits made
 * by setFavTags, setLastUpdate or keepUserData show at once, and they reach disk only through
 * save. Lookups by site name scan every source through sources() and take the first match, while
 * lookups by category and item index go straight to one entry. List positions count one header row
 * per category, followed by that category's sources; getSectionStarts and getSourceIndex share
 * this layout. keepUserData copies the user's fields from another instance into this one, matching
 * sources by name.
 */
package com.brabevik.data;

import android.content.Context;

import com.brabevik.imanga.SharedApplication;
import com.brabevik.model.SourceInfo;
import com.brabevik.sync.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The website config: the manga sources (websites) by category, fetched gzipped from
 * SharedApplication.configBaseUrl + "/config.json.gz" and kept in website_config.json:
 * {"store":"store","keywords":"http://../keywords.json.gz","licensed":{"*":["A manga"],"CN":["..."]},
 *  "categories":[{"name":"English","sources":[{"name":"siteA","displayName":"Site A",
 *   "description":"..","language":"English","url":"http://../siteA/source.json.gz",
 *   "home":"http://../siteA/","catalog":"http://../siteA/catalog.json.gz",
 *   "db":"http://../siteA/comics.json.gz","updates":"http://../siteA/updates.json.gz",
 *   "favTags":[0,2],"lastUpdate":0}]}]}
 * A source is known by its name. favTags and lastUpdate are the user's own: they are carried over
 * when a fresh config replaces the kept one.
 */
public class WebsiteConfig {
    static final String FILE = "website_config.json";
    /**
     * The whole root is kept so that save writes back every key, including store, keywords and
     * licensed, not only the categories.
     */
    JSONObject root = new JSONObject();
    /**
     * Read out of root, and sources are edited in place through it, so save, which serialises
     * root, includes those edits.
     */
    JSONArray categories = new JSONArray();

    public WebsiteConfig(String json) {
        try {
            root = new JSONObject(json);
            // If the root parses but has no "categories", root is still kept while categories
            // stays empty. Store, keyword and licensed lookups then still work.
            categories = root.getJSONArray("categories");
        } catch (Exception e) {
            // null or malformed text: no sources
        }
    }

    /** The kept config; empty when there is none. */
    public static WebsiteConfig load(Context ctx) {
        byte[] data = FileUtils.readBytes(new File(ctx.getFilesDir(), FILE));
        // A missing file gives null text, and the constructor's catch turns that into an empty
        // config.
        return new WebsiteConfig(data == null ? null : new String(data, StandardCharsets.UTF_8));
    }

    public void save(Context ctx) {
        // Serialises the whole tree, user fields included, as compact JSON.
        FileUtils.writeBytes(new File(ctx.getFilesDir(), FILE), root.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Takes the user's favourite tags and update times from the config this one replaces. */
    public void keepUserData(WebsiteConfig old) {
        // Sources found only in the old config are skipped because mine is null. Sources found
        // only in this config keep whatever the fetched JSON holds. Example: an old siteA with
        // lastUpdate 500 and a new siteA without it leave the new siteA with lastUpdate 500.
        for (JSONObject s : old.sources()) {
            JSONObject mine = source(s.optString("name"));
            try {
                if (mine != null && s.has("favTags")) mine.put("favTags", s.get("favTags"));
                // lastUpdate is always written for a matched source, as 0 when the old one had
                // none. favTags is copied only when the old source has it.
                if (mine != null) mine.put("lastUpdate", s.optLong("lastUpdate"));
            } catch (Exception e) {
                // a name the JSON can't hold: nothing to carry
            }
        }
    }

    /**
     * Flattens the sources of all categories in order, and a category without a "sources" array
     * adds nothing. The list is rebuilt on every call, so each lookup by name is a full scan.
     */
    ArrayList<JSONObject> sources() {
        ArrayList<JSONObject> list = new ArrayList<JSONObject>();
        for (int c = 0; c < categories.length(); c++) {
            JSONArray s = categories.optJSONObject(c).optJSONArray("sources");
            for (int i = 0; s != null && i < s.length(); i++) list.add(s.optJSONObject(i));
        }
        return list;
    }

    JSONObject source(String name) {
        for (JSONObject s : sources()) {
            // The first match wins, so a name listed under two categories resolves to the earlier
            // one.
            if (s.optString("name").equals(name)) return s;
        }
        return null;
    }

    JSONObject source(int category, int item) {
        return categories.optJSONObject(category).optJSONArray("sources").optJSONObject(item);
    }

    /**
     * Gives null both for an unknown site and for a key the source lacks, because optString has a
     * null fallback here.
     */
    String field(String site, String key) {
        JSONObject s = source(site);
        return s == null ? null : s.optString(key, null);
    }

    public int getCategoryCount() { return categories.length(); }

    /**
     * Counts the sources of every category together, not those of one category.
     */
    public int getSourceCount() { return sources().size(); }

    public String getCategoryName(int category) { return categories.optJSONObject(category).optString("name"); }

    public String getSourceName(int category, int item) { return source(category, item).optString("name"); }

    public String getSourceUrl(int category, int item) { return source(category, item).optString("url"); }

    public String getSourceDescription(int category, int item) { return source(category, item).optString("description"); }

    /** List positions of the category headers, each followed by its sources' rows. */
    public ArrayList<Integer> getSectionStarts() {
        // Example: categories with 2 and 3 sources give starts [0, 3]. Header 0 is followed by
        // sources at 1 and 2, and header 3 by sources at 4 to 6.
        ArrayList<Integer> starts = new ArrayList<Integer>();
        for (int c = 0, pos = 0; c < categories.length(); c++) {
            starts.add(pos);
            JSONArray s = categories.optJSONObject(c).optJSONArray("sources");
            pos += 1 + (s == null ? 0 : s.length());
        }
        return starts;
    }

    /** The list position (headers counted) of the named source, or -1. */
    public int getSourceIndex(String name) {
        for (int c = 0, pos = 0; c < categories.length(); c++) {
            JSONArray s = categories.optJSONObject(c).optJSONArray("sources");
            for (int i = 0; s != null && i < s.length(); i++) {
                // The 1 skips the category's header row. In the example above, the second source
                // of the second category is at 3 + 1 + 1 = 5.
                if (s.optJSONObject(i).optString("name").equals(name)) return pos + 1 + i;
            }
            pos += 1 + (s == null ? 0 : s.length());
        }
        return -1;
    }

    /** The first source's name, or "" when there is none. */
    public String getFirstSourceName() {
        ArrayList<JSONObject> all = sources();
        return all.isEmpty() ? "" : all.get(0).optString("name");
    }

    public String getLanguage(String site) { return field(site, "language"); }

    /** The names of the sources in this language. */
    public ArrayList<String> getSourceNames(String language) {
        ArrayList<String> names = new ArrayList<String>();
        for (JSONObject s : sources()) {
            if (s.optString("language").equals(language)) names.add(s.optString("name"));
        }
        return names;
    }

    public String getDisplayName(String site) {
        String name = field(site, "displayName");
        // Falls back to the name itself when the source is unknown or has no displayName.
        return name != null ? name : site;
    }

    /** The source name for a source or display name. */
    public String getWebsiteName(String name) {
        for (JSONObject s : sources()) {
            // Only display names are matched. A name that is already a source name, or that
            // matches nothing, is returned unchanged.
            if (s.optString("displayName").equals(name)) return s.optString("name");
        }
        return name;
    }

    public String getSourceUrl(String site) { return field(site, "url"); }

    public String getCatalogFile(String site) { return field(site, "catalog"); }

    public String getHomeUrl(String site) { return field(site, "home"); }

    public String getDbUrl(String site) { return field(site, "db"); }

    public String getUpdatesUrl(String site) { return field(site, "updates"); }

    public JSONArray getFavTags(String site) {
        JSONObject s = source(site);
        return s == null ? null : s.optJSONArray("favTags");
    }

    public void setFavTags(String site, JSONArray tags) {
        try {
            source(site).put("favTags", tags);
        } catch (Exception e) {
            // unknown source: nothing to keep them with
        }
    }

    public long getLastUpdate(String site) {
        JSONObject s = source(site);
        // An unknown site, or a source with no lastUpdate, reads as 0.
        return s == null ? 0 : s.optLong("lastUpdate");
    }

    public void setLastUpdate(String site, long time) {
        try {
            source(site).put("lastUpdate", time);
        } catch (Exception e) {
            // unknown source: nothing to keep it with
        }
    }

    /** The directory name of the keyword store. */
    public String getStoreName() { return root.optString("store", "store"); }

    /**
     * Null, not "", when the config has no "keywords" key.
     */
    public String getKeywordsUrl() { return root.optString("keywords", null); }

    /** Mangas licensed where the user is (country code) or everywhere ("*"): they carry a notice. */
    public ArrayList<String> getLicensed(String country) {
        ArrayList<String> names = new ArrayList<String>();
        JSONObject licensed = root.optJSONObject("licensed");
        // The "*" list is added first and the country's list after it, so a name listed in both
        // appears twice.
        for (String key : new String[]{"*", country}) {
            JSONArray listed = licensed == null ? null : licensed.optJSONArray(key);
            for (int i = 0; listed != null && i < listed.length(); i++) names.add(listed.optString(i));
        }
        return names;
    }

    /** The site's tags and sections from the copy kept of its source file (empty when none). */
    public SourceInfo fetchSource(String site) {
        String url = getSourceUrl(site);
        // An unknown site skips the file read and passes null straight to SourceInfo.
        return new SourceInfo(url == null ? null : FileUtils.readLocalFile(SharedApplication.appContext, url));
    }
}
