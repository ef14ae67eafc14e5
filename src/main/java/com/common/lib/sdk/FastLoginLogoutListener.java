/*
 * A second logout listener holding the fast-login activity. Its success and failure callbacks are
 * both empty, and the held activity is never read.
 */
package com.common.lib.sdk;

import com.common.lib.listener.LogoutListener;

class FastLoginLogoutListener implements LogoutListener {
    final AileenSDKFastLoginActivity activity;

    FastLoginLogoutListener(AileenSDKFastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void onLogoutFailed(String error) {
    }
}
