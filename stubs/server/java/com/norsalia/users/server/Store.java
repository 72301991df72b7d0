/*
 * Stand-in for the app's backend: the in-memory store of the stand-in server. It is read from
 * stubs/server/seed.json (relative to the working directory; the system property
 * stubserver.seed names another file) and changed by the requests. Each table is a list of
 * JSON records with a string "id".
 */
package com.norsalia.users.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class Store {

    private final JSONObject data;
    private int seq = 1000;

    private Store(JSONObject data) {
        this.data = data;
    }

    static Store load() {
        String path = System.getProperty("stubserver.seed", "stubs/server/seed.json");
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new Store(JSON.parseObject(text));
        } catch (IOException e) {
            throw new UncheckedIOException("cannot read the seed file " + path, e);
        }
    }

    String newId() {
        return String.valueOf(++seq);
    }

    /** The records of a table (the live list: changes stay in the store). */
    @SuppressWarnings("unchecked")
    List<JSONObject> list(String table) {
        JSONArray rows = data.getJSONArray(table);
        if (rows == null) {
            rows = new JSONArray();
            data.put(table, rows);
        }
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            out.add(rows.getJSONObject(i));
        }
        return out;
    }

    /** A single-object entry of the seed, such as "settings". */
    JSONObject object(String name) {
        JSONObject o = data.getJSONObject(name);
        return o == null ? new JSONObject() : o;
    }

    JSONObject byId(String table, String id) {
        return find(table, "id", id);
    }

    JSONObject find(String table, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject rec : list(table)) {
            if (value.equals(rec.getString(key))) {
                return rec;
            }
        }
        return null;
    }

    List<JSONObject> where(String table, String key, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : list(table)) {
            if (value != null && value.equals(rec.getString(key))) {
                out.add(rec);
            }
        }
        return out;
    }

    /** Adds a record, giving it a new id unless it has one; newest records come first. */
    JSONObject add(String table, JSONObject rec) {
        if (rec.getString("id") == null) {
            rec.put("id", newId());
        }
        list(table);
        data.getJSONArray(table).add(0, rec);
        return rec;
    }

    boolean remove(String table, JSONObject rec) {
        JSONArray rows = data.getJSONArray(table);
        if (rows == null) {
            return false;
        }
        for (Iterator<Object> it = rows.iterator(); it.hasNext(); ) {
            if (it.next() == rec) {
                it.remove();
                return true;
            }
        }
        return false;
    }
}
