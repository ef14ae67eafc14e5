/*
 * Handles Facebook SDK callbacks for AileenSDKOtherLoginActivity. Cancel and failure only toast
 * and log. Success looks up a saved password for the remembered Facebook user id in the stored
 * account list. It then asks loginHelper for a token sign-in, and the reply goes to
 * FbOtherLoginResultHandler.
 */
package com.common.lib.sdk;

import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;
import com.facebook.login.LoginResult;

class FbOtherLoginListener implements FaceBookLoginListener {
    final AileenSDKOtherLoginActivity activity;

    FbOtherLoginListener(AileenSDKOtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Toast.makeText(activity, R.string.account_login_cancel, Toast.LENGTH_SHORT).show();
        LogUtil.d("facebook登陆失败", "取消登陆");
    }

    @Override
    public void onFailed(String errorMessage) {
        Toast.makeText(activity, R.string.account_login_failure, Toast.LENGTH_SHORT).show();
        LogUtil.d("facebook登陆失败", errorMessage);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        LoadingDialog.showLoading(activity);

        // Reads the saved account list and the last Facebook user id from preferences, under the
        // same keys that FbOtherLoginResultHandler writes after a successful sign-in.
        activity.phoneList = SharedPreferenceUtil.getSelectBean(activity.activity, "selectphone");
        activity.fbUserId = (String) SharedPreferenceUtil.getPreference(activity.activity, "fb_login", "");
        LogUtil.e("AileenSDKOtherLoginActivity", "onSuccess: fbuserid " + activity.fbUserId);

        if (activity.phoneList != null && activity.phoneList.size() > 0) {
            for (int index = 0; index < activity.phoneList.size(); index++) {
                AileenSelectPhone selectPhone = activity.phoneList.get(index);
                // The first matching entry wins; if none matches, fbPassword keeps whatever value
                // the activity already held.
                if (activity.fbUserId.equals(selectPhone.getUserid())) {
                    LogUtil.e("AileenSDKOtherLoginActivity", "onSuccess: 找到对应用户 " + selectPhone.getUserid());

                    activity.fbPassword = selectPhone.getPassword();
                    break;
                }
            }
        }

        activity.loginHelper.fbTokenSign(new FbOtherLoginResultHandler(this), "2", activity.fbPassword);
    }
}
