// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: logs the setting it is given.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
        Log.i("FirebaseMessaging(stand-in)", "setAutoInitEnabled " + enable);
    }
}
