/*
 * Clears the find-password screen's popupShowing flag whenever the account popup closes, so the
 * flag matches what is on screen.
 */
package com.common.lib.sdk;

import android.widget.PopupWindow;

class FindPasswordPopupDismissListener implements PopupWindow.OnDismissListener {

    final AileenSdkFindPasswordActivity activity;

    FindPasswordPopupDismissListener(AileenSdkFindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popupShowing = false;

    }
}
