/*
 * Handles the server's reply to a Facebook login on the login screen. On success it stores login
 * state, tells the game's listener, and sets result 1008 with the raw reply. It then waits for the
 * loading dialog to close before running follow-up screens in dismiss. The userInfo field carries
 * the parsed reply from onLoginSuccess to dismiss, so dismiss depends on a successful parse first.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.widget.LoadingDialog;

/**
 * 登录页 Facebook 登录的服务端结果：成功时回传游戏并关闭登录页
 */
class FbLoginResultListener implements AppLoginListener, LoadingDialog.DialogDismissListener {
    final FacebookLoginHandler handler;
    private UserInfo userInfo;

    FbLoginResultListener(FacebookLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMessage) {
        LoadingDialog.dismissLoading(3);
        Toast.makeText(handler.activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(String responseData, int isNew, int ballSwitch) {
        userInfo = FastJson.parseObject(responseData, UserInfo.class);
        // A failed parse, missing data or any code but 1 counts as failure. For example, code 0
        // with msg "x" gives onLoginFailed(0, "x"), and an unparsable reply gives code 0 with the
        // raw text as the message.
        if (userInfo == null || userInfo.getData() == null || userInfo.getCode() != 1) {
            onLoginFailed(userInfo == null ? 0 : userInfo.getCode(), userInfo == null ? responseData : userInfo.getMsg());
            return;
        }
        FirebaseUtil.initFirebaseToken(handler.activity.activity, userInfo.getData().getToken());
        DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
        if (DataStore.getInstance().getAppLoginListener() != null) {
            // The flag is inverted: is_new of 1 is passed as 0, and any other value as 1.
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(responseData, userInfo.getData().getIs_new() == 1 ? 0 : 1, ballSwitch);
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("success_message_login", responseData);
        // The starting Activity receives result code 1008, with the raw reply under
        // "success_message_login".
        handler.activity.setResult(1008, resultIntent);
        // Passing this as the dismiss listener defers the follow-up steps in dismiss until the
        // loading dialog closes.
        LoadingDialog.dismissLoading(2, this);
    }

    /** 加载框关闭后：公告、引导、绑定手机配置，然后关闭登录页 */
    @Override
    public void dismiss() {
        // Needs the URL data that the activation reply stored in DataStore; an empty notice skips
        // the announcement.
        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
            AileenAnnouncementActivity.launch(handler.activity.activity);
        }
        // The guide screen opens only when update_app_show is exactly 1.
        if (1 == userInfo.getData().getUpdate_app_show()) {
            GuideActivity.startGuide(handler.activity.activity);
        }
        BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), handler.activity.activity);
        // Finishes the login screen and the register screen from ActivityStack, so neither stays
        // under the game.
        handler.activity.finish();
        ActivityStack.getInstance().finishActivity(AileenSDKRegisterActivity.class);
    }

    /**
     * Cancel does nothing here.
     */
    @Override
    public void onLogincancel() {
    }
}
