/*
 * Wraps one Gson instance for all JSON conversions; Gson is thread-safe, so the single instance
 * serves every caller.
 */
package com.quadario.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * JSON to and from objects through one shared Gson.
 */
public final class GsonUtil {

    private static final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static Gson getInstance() {
        return gson;
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        return gson.fromJson(gsonString, cls);
    }

    /** A JSON array as a list of cls. */
    public static <T> ArrayList<T> jsonToList(String json, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        // Parsed as a tree and converted element by element, because the element type is known
        // only at runtime through cls; text that is not a JSON array throws.
        JsonArray array = new JsonParser().parse(json).getAsJsonArray();
        for (JsonElement element : array) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    /**
     * The top-level fields of a JSON object (shaped like cls) as a map from field name to its
     * plain value (string, number, boolean, map or list).
     */
    public static Map<String, Object> GsonToMaps(String gsonString, Class<?> cls) {
        // Untyped numbers come back as Double, so {"id": 3} gives 3.0 under id.
        return gson.fromJson(gsonString, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
