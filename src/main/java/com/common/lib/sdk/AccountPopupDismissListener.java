/*
 * Clears activity.popupVisible whenever the account popup closes, including by outside touch or
 * back.
 */
package com.common.lib.sdk;

import android.widget.PopupWindow;

class AccountPopupDismissListener implements PopupWindow.OnDismissListener {

    final AileenSDKLoginActivity activity;

    AccountPopupDismissListener(AileenSDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupVisible = false;
    }
}
