/*
 * Switches from registration to login: it starts the login screen, passes 0, 0 to
 * overridePendingTransition so no animation plays, then finishes the register screen.
 */
package com.common.lib.sdk;

import android.view.View;

class LoginRedirectClickListener implements View.OnClickListener {

    final AileenSDKRegisterActivity activity;

    LoginRedirectClickListener(AileenSDKRegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AileenSDKLoginActivity.start(activity);
        activity.overridePendingTransition(0, 0);
        activity.finish();
    }
}
