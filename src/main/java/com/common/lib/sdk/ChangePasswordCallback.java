/*
 * Handles the reply to a change-password request. On code 1 it marks the user logged in with the
 * returned user data and saves the new password under a key chosen by loginType. It moves this
 * account to the head of the saved-account list, stores the token, expiry and raw reply, and
 * notifies the app's login listener. It then may open the guide and closes the screen. Any other
 * code shows the server's msg, and unparsable JSON is only printed.
 */
package com.common.lib.sdk;

import android.app.Activity;

import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePasswordCallback extends CallBackUtil.CallBackStringWarp {

    final AileenChangePasswordActivity activity;
    /**
     * Request parameters; only new_password is read back, for the saved-account entry.
     */
    final Map<String, String> params;

    ChangePasswordCallback(AileenChangePasswordActivity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onFailureData(int code, String msg) {
        CacheCleaner.showRequestFailed(activity.context);
    }

    @Override
    public void onResponseData(String result) {
        LogUtil.e("AileenChangePasswordActivity", "请求changePsw     ->   " + result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");

            if (code == 1) {
                UserInfo userInfo = FastJson.parseObject(result, UserInfo.class);
                DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());

                // loginType "4" keeps its password under psw_fast and every other type under psd,
                // so the two never overwrite each other.
                if ("4".equals(activity.loginType)) {
                    SharedPreferenceUtil.savePreference(activity.context, "psw_fast", activity.inputNewPassword);
                } else {
                    SharedPreferenceUtil.savePreference(activity.context, "psd", activity.inputNewPassword);
                }
                AileenSelectPhone phoneAccount = new AileenSelectPhone();
                phoneAccount.setUserid(userInfo.getData().getId());
                phoneAccount.setName(activity.inputName);
                phoneAccount.setPassword(params.get("new_password"));
                String currentId = userInfo.getData().getId();
                List<AileenSelectPhone> list = new ArrayList<>();
                // Entries with this user's id are taken out and the fresh entry is put at index 0,
                // so the most recent account comes first; e.g. [B, A] with A logging in becomes
                // [A', B].
                List<AileenSelectPhone> phoneList = SharedPreferenceUtil.getSelectBean(activity.context, "selectphone");
                if (phoneList != null && phoneList.size() > 0) {
                    for (int i = 0; i < phoneList.size(); i++) {
                        if (currentId.equals(phoneList.get(i).getUserid())) {
                            phoneList.remove(i);
                        }
                    }
                    phoneList.add(0, phoneAccount);
                    SharedPreferenceUtil.putSelectBean(activity.context, phoneList, "selectphone");
                } else {
                    list.add(phoneAccount);
                    SharedPreferenceUtil.putSelectBean(activity.context, list, "selectphone");
                }
                // token is written only when present, but token_expire and the raw reply always
                // are, so an older token can remain beside a new expiry.
                if (userInfo.getData().getToken() != null) {
                    SharedPreferenceUtil.savePreference(activity, "token", userInfo.getData().getToken());
                }
                SharedPreferenceUtil.savePreference(activity, "token_expire", userInfo.getData().getToken_expire());
                SharedPreferenceUtil.savePreference(activity, "key_login_res", result);
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    // Passes 1 as the second argument along with ball_switch from the URL data;
                    // the call is skipped when no listener is registered.
                    DataStore.getInstance().getAppLoginListener().onLoginSuccess(result, 1, DataStore.getInstance().getUrlData().getBall_switch());
                }

                if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
                    GuideActivity.startGuide((Activity) activity.context);
                }
                activity.finish();
            } else {
                CacheCleaner.showMessage(activity.context, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
