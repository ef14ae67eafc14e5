/*
 * Broadcast receiver for BaseActivity. When an intent's "msg" extra is "EVENT_REFRESH_LANGUAGE",
 * it calls changeAppLanguage and then recreates the activity so its views are built again. Any
 * other message is ignored.
 */
package com.common.lib.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LanguageRefreshReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    LanguageRefreshReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("msg");
        if(msg.equals("EVENT_REFRESH_LANGUAGE")) {
            this.activity.changeAppLanguage();
            this.activity.recreate();
        }

    }
}
