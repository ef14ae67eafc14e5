/*
 * getSystemLanguage joins the default locale's language and country with an underscore.
 * applyLocale splits a saved value the same way and writes it into the context's resource
 * configuration. It does nothing when no language is saved.
 */
package com.common.lib.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.common.lib.LanguagePrefs;

import java.util.Locale;

/**
 * The system language as the SDK writes languages ("zh_CN", "en_US"), and the SDK language
 * chosen in SwitchLanguageDialog (LanguagePrefs) applied to a screen's resources.
 */
public class LocaleUtil {

    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        // A locale with no country gives a trailing underscore, as in "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static void applyLocale(Context context) {
        String language = LanguagePrefs.getLanguage(context);
        if (TextUtils.isEmpty(language)) {
            return;
        }
        String[] parts = language.split("_");
        // "zh_CN" becomes language zh with country CN. A value without "_", such as "en", sets
        // only the language.
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        // Only this context's resources change, so applyLocale must run for each screen before
        // that screen loads its text.
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}
