// Stand-in for the AppsFlyer SDK's AppsFlyerLib (before 6.0, trackEvent): logs each event it is
// given (android.util.Log).
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyerLib(stand-in)", "trackEvent " + eventName + " " + eventValues);
    }
}
