/*
 * Handles the result of an account login from AileenSDKLoginActivity. Failure closes the loading
 * dialog and toasts. Success parses the reply, registers the Firebase token, marks the shared
 * DataStore as logged in with the user data and tells the app's listener. It then sets result 1008
 * carrying the raw reply and closes the dialog with RegisterDismissAction.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.widget.LoadingDialog;

class LoginResultListener implements AppLoginListener {
    final AileenSDKLoginActivity activity;

    LoginResultListener(AileenSDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFailed(int errorCode, String errorMessage) {
        LoadingDialog.dismissLoading(3);
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginSuccess(String responseData, int isNew, int ballSwitch) {
        UserInfo parsedUserInfo = FastJson.parseObject(responseData, UserInfo.class);

        // A reply that fails to parse or lacks data goes through onLoginFailed with the generic
        // failure text, so nothing is stored in DataStore.
        if (parsedUserInfo != null && parsedUserInfo.getData() != null) {
            FirebaseUtil.initFirebaseToken(activity.activity, parsedUserInfo.getData().getToken());
        } else {
            onLoginFailed(-1, activity.getString(R.string.account_login_failure));
            return;
        }

        DataStore.getInstance().setLogin(true).setUserInfo(parsedUserInfo.getData());
        if (DataStore.getInstance().getAppLoginListener() != null) {
            // is_new 1 maps to isNew 0; any other value maps to 1.
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(responseData, parsedUserInfo.getData().getIs_new() == 1 ? 0 : 1, ballSwitch);
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("success_message_login", responseData);
        activity.setResult(1008, resultIntent);

        LoadingDialog.dismissLoading(2, new RegisterDismissAction(this));
    }

    @Override
    public void onLogincancel() {
    }
}
