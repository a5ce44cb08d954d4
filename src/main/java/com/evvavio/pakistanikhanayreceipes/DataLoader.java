package com.evvavio.pakistanikhanayreceipes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Reads one feed from the content server: a JSON array of objects with "name", "id", "link",
 * "thumbnail" and, in category feeds, "description". Each key fills a list, so index i of every
 * list describes entry i of the feed.
 */
public class DataLoader {

    /** Set when a fetch fails; FullImageActivity clears it when it reports a failed load. */
    public static boolean failed = false;

    /** True until fetchCategories has finished; callers on other threads wait on it. */
    public volatile boolean loading = true;

    private final String url;
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<String> ids = new ArrayList<String>();
    private final ArrayList<String> links = new ArrayList<String>();
    private final ArrayList<String> thumbnails = new ArrayList<String>();
    private final ArrayList<String> descriptions = new ArrayList<String>();

    public DataLoader(String url) {
        this.url = url;
    }

    /**
     * Fetches and parses the feed, and tells whether that worked. A failure sets failed and leaves
     * every list empty.
     */
    public boolean fetchCategories() {
        try {
            InputStream in = new URL(url).openStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONArray feed = new JSONArray(body.toString("UTF-8"));
            for (int i = 0; i < feed.length(); i++) {
                JSONObject entry = feed.getJSONObject(i);
                names.add(entry.optString("name"));
                ids.add(entry.optString("id"));
                links.add(entry.optString("link"));
                thumbnails.add(entry.optString("thumbnail"));
                descriptions.add(entry.optString("description"));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            names.clear();
            ids.clear();
            links.clear();
            thumbnails.clear();
            descriptions.clear();
            failed = true;
            return false;
        } finally {
            loading = false;
        }
    }

    public int getRecipeCount() {
        return names.size();
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public ArrayList<String> getIds() {
        return ids;
    }

    public ArrayList<String> getLinks() {
        return links;
    }

    public ArrayList<String> getThumbnails() {
        return thumbnails;
    }

    public ArrayList<String> getDescriptions() {
        return descriptions;
    }
}
