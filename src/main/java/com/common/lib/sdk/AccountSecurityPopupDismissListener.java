/*
 * Resets the account-security screen's dropdownShown flag whenever its popup closes, however it
 * closes, so the flag matches what is on screen.
 */
package com.common.lib.sdk;

import android.widget.PopupWindow;

class AccountSecurityPopupDismissListener implements PopupWindow.OnDismissListener {

    final AileenAccountsecurityActivity activity;

    AccountSecurityPopupDismissListener(AileenAccountsecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dropdownShown = false;
    }
}
