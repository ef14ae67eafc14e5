/*
 * Prepares Firebase messaging for an SDK token. It asks Play services to become available on the
 * activity, enables auto-init, and requests the instance id, whose completion goes to a
 * FirebaseTokenListener holding the token and the context.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseUtil {
    public static void initFirebaseToken(Context context, String token) {
        LogUtil.e("FirebaseUtil","getFirebaseToken:sdktoken   --- > "+token);
        try {
            GoogleApiAvailability apiAvailability = new GoogleApiAvailability();
            apiAvailability.makeGooglePlayServicesAvailable((Activity) context);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new FirebaseTokenListener(token, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
