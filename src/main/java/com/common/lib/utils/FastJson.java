package com.common.lib.utils;

import com.google.gson.Gson;

/**
 * JSON to beans and back, over Gson (field names are the JSON keys).
 */
public class FastJson {
    private static final Gson GSON = new Gson();

    public static <T> T pareseObject(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
