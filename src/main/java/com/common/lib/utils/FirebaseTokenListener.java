/*
 * Keeps the SDK token and a context given at construction. onComplete logs either the task's
 * failure exception or, on success, the FCM token next to the SDK token.
 */
package com.common.lib.utils;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Receives the FCM token once the instance-id task completes. The SDK server has no endpoint for
 * push tokens (none in Constant), so the token is only logged together with the SDK token.
 */
class FirebaseTokenListener implements OnCompleteListener<InstanceIdResult> {
    final String sdkToken;
    final Context context;

    FirebaseTokenListener(String sdkToken, Context context) {
        this.sdkToken = sdkToken;
        this.context = context;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        // getResult on a failed task throws, so success is checked first and the method returns
        // after logging a failure.
        if (!task.isSuccessful()) {
            LogUtil.e("FirebaseUtil", "getInstanceId failed  --- > " + task.getException());
            return;
        }
        LogUtil.e("FirebaseUtil", "getFirebaseToken:fcmtoken   --- > " + task.getResult().getToken() + "  sdktoken --- > " + sdkToken);
    }
}
