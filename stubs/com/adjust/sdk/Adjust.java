// Stand-in for the Adjust SDK's Adjust (v4 API): there is no Adjust service on this host, so there
// is no Adjust device id (getAdid gives null) and events are only logged (android.util.Log).
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    private Adjust() {
    }

    public static String getAdid() {
        return null;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust(stand-in)", "trackEvent " + event);
    }
}
