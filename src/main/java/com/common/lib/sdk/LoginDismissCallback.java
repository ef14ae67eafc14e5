/*
 * Runs once a login's loading dialog is dismissed, to finish a successful login. It reports
 * success to the host app as type 1 and may open the notice and guide screens. It fetches the
 * bind-mobile config with the new token, then closes the login activity and any open register
 * activity.
 */
package com.common.lib.sdk;

import android.text.TextUtils;

import com.common.lib.DataStore;
import com.common.lib.entity.UserInfo;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.widget.LoadingDialog;

class LoginDismissCallback implements LoadingDialog.DialogDismissListener {
    final LoginCallback callback;
    final String response;
    final UserInfo userInfo;

    LoginDismissCallback(LoginCallback callback, String response, UserInfo userInfo) {
        this.callback = callback;
        this.response = response;
        this.userInfo = userInfo;
    }

    @Override
    public void dismiss() {
        if (null != DataStore.getInstance().getAppLoginListener()) {
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(response, 1, DataStore.getInstance().getUrlData().getBall_switch());
        }
        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
            AileenAnnouncementActivity.launch(callback.activity.activity);
        }
        if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
            GuideActivity.startGuide(callback.activity.activity);
        }
        // userInfo must carry non-null data here, since its token is read without a check.
        BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), callback.activity.activity);
        callback.activity.finish();
        ActivityStack.getInstance().finishActivity(AileenSDKRegisterActivity.class);
    }
}
