/*
 * Relays Facebook SDK login outcomes for AileenSDKLoginActivity. Cancel and failure only show a
 * toast. Success shows the loading dialog and starts a token sign-in through the activity's
 * socialLoginHelper.
 */
package com.common.lib.sdk;

import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.widget.LoadingDialog;
import com.facebook.login.LoginResult;

class FacebookLoginHandler implements FaceBookLoginListener {
    final AileenSDKLoginActivity activity;

    FacebookLoginHandler(AileenSDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.account_login_cancel, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String errorMessage) {
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LoadingDialog.showLoading(activity);
        // The reply goes to an FbLoginResultListener that holds this handler, so it can reach the
        // same activity.
        activity.socialLoginHelper.fbTokenSign(new FbLoginResultListener(this), "facebook", "");
    }
}
