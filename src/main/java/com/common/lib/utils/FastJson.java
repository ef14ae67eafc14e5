/*
 * One shared Gson instance, which is thread-safe, serves both directions.
 */
package com.common.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to beans and back, over Gson (field names are the JSON keys). A body that is not JSON parses to
 * null, as an empty one does.
 */
public class FastJson {
    private static final Gson GSON = new Gson();

    public static <T> T parseObject(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
