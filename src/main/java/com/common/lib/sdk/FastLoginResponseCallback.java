/*
 * Handles the fast-login request result. A successful reply marks the session logged in and puts
 * the account at the front of the remembered account list. It then stores the response, token,
 * expiry and fast-login credentials in preferences and tells the host app's login listener. It may
 * show the notice and guide screens before closing the login activity. Failures and rejected
 * replies dismiss the loading dialog and show an error, and the listener hears only of transport
 * failures.
 */
package com.common.lib.sdk;

import android.text.TextUtils;

import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.MoneyLogger;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

class FastLoginResponseCallback extends CallBackUtil.CallBackStringWarp {
    final AileenSDKFastLoginActivity activity;

    FastLoginResponseCallback(AileenSDKFastLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailureData(int error, String msg) {
        LogUtil.e("请求结果", msg);
        LoadingDialog.dismissLoading();
        CacheCleaner.showRequestFailed(activity.activity);
        // The app login listener may be unset, so it is null-checked before it gets the original
        // error code and message.
        if (null != DataStore.getInstance().getAppLoginListener()) {
            DataStore.getInstance().getAppLoginListener().onLoginFailed(error, msg);
        }
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求结果", response);
        UserInfo userInfo = FastJson.parseObject(response, UserInfo.class);
        // Success needs a parsed object, non-null data and code 1; anything else falls to the
        // error branch at the end.
        if (userInfo != null && userInfo.getData() != null && userInfo.getCode() == 1) {
            DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
            AileenSelectPhone aileenSelectPhone = new AileenSelectPhone();
            aileenSelectPhone.setUserid(userInfo.getData().getId());
            aileenSelectPhone.setName(userInfo.getData().getName());
            // The password comes from the activity, not the reply, so the remembered entry holds
            // what the user entered.
            aileenSelectPhone.setPassword(activity.password);

            String userId = userInfo.getData().getId();
            List<AileenSelectPhone> list = new ArrayList<>();
            List<AileenSelectPhone> beans = SharedPreferenceUtil.getSelectBean(activity.activity, "selectphone");
            // With no stored list, the new entry becomes a one-element list. Otherwise the entry
            // with the same user id is dropped and the new one is inserted at index 0, so the
            // latest login is listed first.
            if (beans == null || beans.size() <= 0) {
                list.add(aileenSelectPhone);
                SharedPreferenceUtil.putSelectBean(activity.activity, list, "selectphone");
            } else {
                for (int i = 0; i < beans.size(); i++) {
                    if (userId.equals(beans.get(i).getUserid())) {
                        beans.remove(i);
                    }
                }
                beans.add(0, aileenSelectPhone);
                SharedPreferenceUtil.putSelectBean(activity.activity, beans, "selectphone");
            }
            AnalyticsUtils.getInstance().loginDay(activity.activity, userInfo.getData().getLogin_days());
            SharedPreferenceUtil.savePreference(activity, "key_login_res", response);
            // The token is saved only when non-null, yet it is still passed to Firebase and to the
            // bind-mobile config fetch below.
            if (userInfo.getData().getToken() != null) {
                LogUtil.e("AileenSDKFastLoginActivity", "onResponseData: ---->  token 返回正常  ");
                SharedPreferenceUtil.savePreference(activity, "token", userInfo.getData().getToken());
            }
            FirebaseUtil.initFirebaseToken(activity.activity, userInfo.getData().getToken());
            SharedPreferenceUtil.savePreference(activity, "token_expire", userInfo.getData().getToken_expire());
            if (null != DataStore.getInstance().getAppLoginListener()) {
                // A non-empty savedName, filled by FastLoginCallback, reports the login as type 1.
                // An empty one is treated as a new registration, logged to analytics and reported
                // as type 0.
                if (!TextUtils.isEmpty(activity.savedName)) {
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(response, 1, DataStore.getInstance().getUrlData().getBall_switch());
                } else {
                    //  注册成功
                    AnalyticsUtils.getInstance().complete_registration(activity.activity, "Platform");

                    MoneyLogger.logMoney("gsiajz");
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(response, 0, DataStore.getInstance().getUrlData().getBall_switch());
                }
            }
            SharedPreferenceUtil.savePreference(activity, "account_fast", userInfo.getData().getName());
            SharedPreferenceUtil.savePreference(activity, "psw_fast", activity.password);
            SharedPreferenceUtil.savePreference(activity, "login_type", "4");
            LoadingDialog.dismissLoading();
            if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())) {
                AileenAnnouncementActivity.launch(activity.activity);
            }
            // update_app_show is read from the user info set at the top of this branch, so the
            // guide screen depends on this reply's data.
            if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
                GuideActivity.startGuide(activity.activity);
            }
            BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), activity.activity);
            // The screenshot and finish come last, after all preferences and listeners have been
            // updated.
            activity.saveLoginScreenshot();
            activity.finish();
        } else {
            LoadingDialog.dismissLoading();
            // This branch also covers code 1 with null data, which shows the generic failure
            // instead of the server message.
            if (userInfo == null || userInfo.getCode() == 1) {
                CacheCleaner.showRequestFailed(activity.activity);
            } else {
                CacheCleaner.showMessage(activity.activity, userInfo.getMsg());
            }
        }
    }
}
