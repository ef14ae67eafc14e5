/*
 * Logout listener bound to the fast-login activity. Both callbacks are empty, so a logout result
 * changes nothing here.
 */
package com.common.lib.sdk;

import com.common.lib.listener.LogoutListener;

class FastLoginLogoutAdapter implements LogoutListener {
    final AileenSDKFastLoginActivity activity;

    FastLoginLogoutAdapter(AileenSDKFastLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onLogoutFailed(String error) {

    }
}
