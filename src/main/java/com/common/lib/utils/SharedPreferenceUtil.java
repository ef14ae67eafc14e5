/*
 * Every read and write goes to one private preferences file. savePreference chooses the put method
 * from the value's runtime type and commits synchronously. getPreference chooses the get method
 * from the default's type, and the caller casts the result to that type. The saved accounts list
 * is kept as one JSON string and read back through SelectPhoneListTypeToken's type.
 */
package com.common.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.lib.entity.AileenSelectPhone;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own preferences file. The type of the default value (or of the value saved) picks the
 * getter (putter): String, Integer, Long or Boolean.
 */
public class SharedPreferenceUtil {
    private static final String FILE_NAME = "common_sdk_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void savePreference(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Every other type goes through putString. A non-String such as a Double throws
            // ClassCastException, and for putString a null value acts as removing the key.
            editor.putString(key, (String) value);
        }
        // commit writes to disk before it returns, so later reads in the same flow see the value;
        // the calling thread blocks until then.
        editor.commit();
    }

    public static Object getPreference(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            // A key saved under a different type makes the typed getter throw ClassCastException,
            // so each key must always be saved and read as one type.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        // A null default also lands here and returns the saved string, or null when none is saved.
        return sp.getString(key, (String) defaultValue);
    }

    /** The saved accounts list under key, as JSON; an empty list when none is saved. */
    public static List<AileenSelectPhone> getSelectBean(Context context, String key) {
        // With nothing saved, the "" default makes Gson return null, which becomes an empty list
        // below.
        List<AileenSelectPhone> list = new Gson().fromJson(prefs(context).getString(key, ""),
                new SelectPhoneListTypeToken().getType());
        return list == null ? new ArrayList<AileenSelectPhone>() : list;
    }

    public static void putSelectBean(Context context, List<AileenSelectPhone> list, String key) {
        savePreference(context, key, new Gson().toJson(list));
    }
}
