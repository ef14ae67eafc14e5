/*
 * Runs after the registration success dialog closes. It shows the announcement screen when
 * sdk_notice is non-empty and the guide when update_app_show is 1. It also fetches the bind-mobile
 * config with the new token and closes both the login and register screens.
 */
package com.common.lib.sdk;

import android.text.TextUtils;

import com.common.lib.DataStore;
import com.common.lib.entity.UserInfo;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.widget.LoadingDialog;

class LoginSuccessDismissListener implements LoadingDialog.DialogDismissListener {

    final RegisterResponseCallback callback;
    final UserInfo userInfo;

    LoginSuccessDismissListener(RegisterResponseCallback callback, UserInfo userInfo) {

        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void dismiss() {
        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {   //加入了公告列表
            AileenAnnouncementActivity.launch(callback.activity.activity);
        }

        if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
            GuideActivity.startGuide(callback.activity.activity);
        }
        BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), callback.activity.activity);
        // The login screen is removed from the activity stack before the register screen finishes,
        // so neither stays open after registration.
        ActivityStack.getInstance().finishActivity(AileenSDKLoginActivity.class);
        callback.activity.finish();
    }

}
