/*
 * Stores and reads the chosen UI language as the "language" string in the app's default
 * SharedPreferences.
 */
package com.common.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LanguagePrefs {

    public static String getLanguage(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when no language has been saved yet.
        return prefs.getString("language", "");
    }

    public static void setLanguage(Context context, String language) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", language);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }
}
