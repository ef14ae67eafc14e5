/*
 * Receives the server reply to a Google sign-in on AileenSDKOtherLoginActivity. Failure closes the
 * loading dialog, toasts and forwards to the app's global login listener. Success saves the raw
 * reply; if it parses with code 1 and data, it registers the Firebase token and reports the login
 * to the app listener and analytics. It then puts the account first in the saved list with the
 * activity's selectedPassword and stores that password. The dialog's dismiss callback then
 * finishes the activity or runs GooglePostLoginDismiss.
 */
package com.common.lib.sdk;

import android.widget.Toast;

import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

class GoogleLoginResultHandler implements AppLoginListener {
    final AileenSDKOtherLoginActivity activity;

    GoogleLoginResultHandler(AileenSDKOtherLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginFailed(int code, String message) {
        // Unlike the Facebook handler, the dialog is closed before the toast and with no follow-up
        // action.
        LoadingDialog.dismissLoading(3);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

        if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {

            DataStore.getInstance().getAppLoginListener().onLoginFailed(code, message);

        }

    }

    @Override
    public void onLoginSuccess(String responseData, int isNew, int ballSwitch) {
        // Stored before validation, so a rejected reply also reaches saveUserInfo.
        activity.saveUserInfo(responseData);
        UserInfo userInfo = FastJson.parseObject(responseData, UserInfo.class);
        LoadingDialog.DialogDismissListener dismissActionGoogle;
        // An unparsable reply, missing data or a code other than 1 picks the finishing dismiss
        // action; the dialog is still closed at the end.
        if (userInfo == null || userInfo.getData() == null || userInfo.getCode() != 1) {
            dismissActionGoogle = new GoogleLoginFailDismiss(this);
        } else {
            FirebaseUtil.initFirebaseToken(activity.activity, userInfo.getData().getToken());
            // New accounts report isNew 0 with the ball switch from stored URL data; others report
            // 1 with the ballSwitch argument.
            if (userInfo != null && userInfo.getData() != null && userInfo.getData().getIs_new() == 1) {
                AnalyticsUtils.getInstance().complete_registration(activity.activity, "Google");
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(responseData, 0, DataStore.getInstance().getUrlData().getBall_switch());
                }

            } else {
                //                    登录成功的回传
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(responseData, 1, ballSwitch);
                }
            }

            AileenSelectPhone aileenSelectPhone = new AileenSelectPhone();
            aileenSelectPhone.setUserid(userInfo.getData().getId());
            aileenSelectPhone.setName(userInfo.getData().getName());
            aileenSelectPhone.setPassword(activity.selectedPassword);
            String userid = userInfo.getData().getId();
            List<AileenSelectPhone> aileenSelectPhones = new ArrayList<>();
            List<AileenSelectPhone> selectBean = SharedPreferenceUtil.getSelectBean(activity.activity, "selectphone");
            // Drops any saved entry with the same user id, then inserts the fresh one at index 0
            // so the latest account heads the list. With no saved list, a one-entry list is
            // written.
            if (selectBean != null && selectBean.size() > 0) {
                for (int i = 0; i < selectBean.size(); i++) {
                    if (userid.equals(selectBean.get(i).getUserid())) {
                        selectBean.remove(i);
                    }
                }
                selectBean.add(0, aileenSelectPhone);
                SharedPreferenceUtil.putSelectBean(activity.activity, selectBean, "selectphone");
            } else {
                aileenSelectPhones.add(aileenSelectPhone);
                SharedPreferenceUtil.putSelectBean(activity.activity, aileenSelectPhones, "selectphone");
            }

            SharedPreferenceUtil.savePreference(activity, "google_psw", activity.selectedPassword);
            AnalyticsUtils.getInstance().loginDay(activity.activity, userInfo.getData().getLogin_days());
            dismissActionGoogle = new GooglePostLoginDismiss(this, userInfo);
        }
        LoadingDialog.dismissLoading(2, dismissActionGoogle);
    }

    @Override
    public void onLogincancel() {

    }
}
