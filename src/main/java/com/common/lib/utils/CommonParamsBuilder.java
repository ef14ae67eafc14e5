/*
 * build reads the game params and device info from the DataStore singleton into a fresh map on
 * each call, so callers can add keys without affecting one another. buildUrl adds the saved token,
 * and the three-argument build adds the token plus the role fields. Both hand the map to
 * appendQuery, which adds each non-null pair to the URL.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.entity.AileenGameParams;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The params every request carries: the game's pid/gid/company_id (manifest meta-data), the device
 * fields (the same keys as BaseCommonApi.addDeviceMessage) and the SDK language. Also builds the
 * web page URLs (user center, pay) with those params, the token and the role.
 */
public class CommonParamsBuilder {

    public static HashMap<String, String> build() {
        DataStore store = DataStore.getInstance();
        AileenGameParams game = store.getGameParams();
        DeviceInfo device = store.getDeviceInfo();
        HashMap<String, String> params = new HashMap<>();
        // Game params and device info must already be set in DataStore; if either is null, the
        // first getter call throws NullPointerException.
        params.put("pid", game.getPid());
        params.put("gid", game.getGid());
        params.put("company_id", game.getCompany_id());
        params.put("version", device.getVersion());
        params.put("device", device.getDevice());
        params.put("device_brand", device.getDevice_brand());
        params.put("device_model", device.getDevice_model());
        params.put("device_id", device.getDevice_id());
        params.put("device_os", device.getSystem_version());
        params.put("adid", device.getAdid());
        params.put("refer", "android");
        String language = LanguagePrefs.getLanguage(store.getContext());
        // An empty or unset saved language falls back to the system one, for example "en_US" from
        // an English-US default locale.
        params.put("language", TextUtils.isEmpty(language) ? LocaleUtil.getSystemLanguage() : language);
        return params;
    }

    /** url with the common params and the saved token. */
    public static String buildUrl(String url, Context context) {
        HashMap<String, String> params = build();
        // The String default makes getPreference use getString, which is why the cast holds.
        params.put("token", (String) SharedPreferenceUtil.getPreference(context, "token", ""));
        return appendQuery(url, params);
    }

    /** The pay page url with the common params, the saved token and the role of data. */
    public static String build(String url, Activity activity, CosumerData data) {
        HashMap<String, String> params = build();
        params.put("token", (String) SharedPreferenceUtil.getPreference(activity, "token", ""));
        params.put("user_id", data.getUser_id());
        params.put("game_name", data.getGame_name());
        params.put("role_id", data.getRole_id());
        params.put("role_name", data.getRole_name());
        params.put("server_id", data.getServer_id());
        params.put("server_name", data.getServer_name());
        params.put("cp_sid", data.getCpsid());
        params.put("extension", data.getExtension());
        return appendQuery(url, params);
    }

    private static String appendQuery(String url, Map<String, String> params) {
        // Any query the url already has is kept, and the new pairs follow it in HashMap iteration
        // order, which is not fixed.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped rather than sent as the text "null". For example, a
            // CosumerData without an extension simply has no extension key.
            if (entry.getValue() != null) {
                // appendQueryParameter percent-encodes the key and value, so a role name
                // containing spaces or "&" stays a single parameter.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
