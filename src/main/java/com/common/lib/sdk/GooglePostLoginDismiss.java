/*
 * Runs after the loading dialog closes on a successful Google sign-in. It opens the announcement
 * screen when a notice text exists and the update guide when the stored user flag is 1. It then
 * fetches bind-mobile settings with the new token and closes the other-login screens.
 */
package com.common.lib.sdk;

import android.text.TextUtils;

import com.common.lib.DataStore;
import com.common.lib.entity.UserInfo;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.widget.LoadingDialog;

class GooglePostLoginDismiss implements LoadingDialog.DialogDismissListener {
    final GoogleLoginResultHandler handler;
    final UserInfo userInfo;

    GooglePostLoginDismiss(GoogleLoginResultHandler handler, UserInfo userInfo) {
        this.handler = handler;
        this.userInfo = userInfo;
    }

    @Override
    public void dismiss() {
        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
            AileenAnnouncementActivity.launch(handler.activity.activity);
        }

        if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
            GuideActivity.startGuide(handler.activity.activity);
        }
        BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), handler.activity.activity);

        // Finishes the AileenSDKOtherLoginActivity tracked in the activity stack as well as the
        // handler's own activity.
        ActivityStack.getInstance().finishActivity(AileenSDKOtherLoginActivity.class);
        handler.activity.finish();
    }
}
