/*
 * Handles the server reply to an account registration from AileenSDKRegisterActivity. A failure
 * shows the failed state in the loading dialog, toasts the message and tells the app's login
 * listener. A reply that parses with code 1 and data is treated like a login. The account is saved
 * first in the "selectphone" list, and name, password, login type and tokens go to preferences.
 * DataStore then marks the user logged in, and the login listener and analytics are told. Result
 * 1004 carries the raw reply, and the success dialog then runs LoginSuccessDismissListener.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.widget.Toast;

import com.common.lib.AnalyticsUtils;
import com.common.lib.DataStore;
import com.common.lib.MoneyLogger;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.List;

class RegisterResponseCallback extends CallBackUtil.CallBackStringWarp {

    final AileenSDKRegisterActivity activity;

    RegisterResponseCallback(AileenSDKRegisterActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFailureData(int code, String msg) {
        LoadingDialog.showResult(3);
        LogUtil.e("请求结果", msg);
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        if (DataStore.getInstance().getAppLoginListener() != null) {
            DataStore.getInstance().getAppLoginListener().onLoginFailed(code, msg);
        }
    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("请求结果", result);
        UserInfo userInfo = FastJson.parseObject(result, UserInfo.class);
        // Three cases end here: the body did not parse, it has no data, or its code is not 1. Each
        // only closes the loading dialog, and the server message is shown only when the body
        // parsed.
        if (userInfo == null || userInfo.getData() == null || userInfo.getCode() != 1) {
            LoadingDialog.dismissLoading();
            if (userInfo != null) {
                CacheCleaner.showMessage(activity.activity, userInfo.getMsg());
            }
            return;
        }

        AileenSelectPhone phoneAccount = new AileenSelectPhone();
        phoneAccount.setUserid(userInfo.getData().getId());
        phoneAccount.setName(activity.name);
        phoneAccount.setPassword(activity.password);
        String currentId = userInfo.getData().getId();
        //保存账号到本地
        List<AileenSelectPhone> phoneList = SharedPreferenceUtil.getSelectBean(activity.activity, "selectphone");
        // When nothing is saved yet, the account is appended to the activity's own phoneList, and
        // that list is written as the saved list.
        if (phoneList != null && phoneList.size() > 0) {
            for (int i = 0; i < phoneList.size(); i++) {
                if (currentId.equals(phoneList.get(i).getUserid())) {
                    phoneList.remove(i);
                }
            }
            // Index 0 keeps the newest account first. For example, saved [A, B] for user A becomes
            // [B] after the removal, then [A', B].
            phoneList.add(0, phoneAccount);
            SharedPreferenceUtil.putSelectBean(activity.activity, phoneList, "selectphone");
        } else {
            activity.phoneList.add(phoneAccount);
            SharedPreferenceUtil.putSelectBean(activity.activity, activity.phoneList, "selectphone");
        }
        FirebaseUtil.initFirebaseToken(activity.activity, userInfo.getData().getToken());
        SharedPreferenceUtil.savePreference(activity, "account", activity.name);
        SharedPreferenceUtil.savePreference(activity, "psd", activity.password);
        SharedPreferenceUtil.savePreference(activity, "login_type", "3");
        DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());

        //保存注册的结果记录
        SharedPreferenceUtil.savePreference(activity, "key_login_res", result);
        // A null token leaves any earlier saved token untouched; token_expire is written either
        // way.
        if (userInfo.getData().getToken() != null) {
            SharedPreferenceUtil.savePreference(activity, "token", userInfo.getData().getToken());
        }
        SharedPreferenceUtil.savePreference(activity, "token_expire", userInfo.getData().getToken_expire());
        if (DataStore.getInstance().getAppLoginListener() != null) {
            // 0 marks this success as a registration; FbUpdatePasswordCallback passes 1 to the
            // same listener after a password change.
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(result, 0, DataStore.getInstance().getUrlData().getBall_switch());
        }
        MoneyLogger.logMoney("gsiajz");
        //注册和登录日志采集
        AnalyticsUtils.getInstance().loginDay(activity.activity, userInfo.getData().getLogin_days());
        AnalyticsUtils.getInstance().complete_registration(activity.activity, "Platform");
        Intent intent = new Intent();
        intent.putExtra("success_message_login", result);
        // The intent holds the full reply under "success_message_login". It is set before the
        // success dialog, so the caller receives it whenever the screen finishes.
        activity.setResult(1004, intent);
        LoadingDialog.showResultWithCallback(2, new LoginSuccessDismissListener(this, userInfo));
    }
}
