package com.common.lib.sdk;

import android.text.TextUtils;

import com.common.lib.DataStore;
import com.common.lib.entity.UserInfo;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.widget.LoadingDialog;

class LoginDismissCallback implements LoadingDialog.DialogDismissListener {
    final LoginCallback holder;
    final String data;
    final UserInfo userInfo;

    LoginDismissCallback(LoginCallback holder, String data, UserInfo userInfo) {
        this.holder = holder;
        this.data = data;
        this.userInfo = userInfo;
    }

    @Override
    public void dismiss() {
        if (null != DataStore.getInstance().getAppLoginListener()) {
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(data, 1, DataStore.getInstance().getUrlData().getBall_switch());
        }
        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
            AileenAnnouncementActivity.launch(holder.activity.activity);
        }
        if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
            GuideActivity.startGuide(holder.activity.activity);
        }
        BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), holder.activity.activity);
        holder.activity.finish();
        ActivityStack.getInstance().finishActivity(AileenSDKRegisterActivity.class);
    }
}
