/*
 * Completes a password reset for AileenResetpasswordsActivity. On code 1 it saves the new password
 * under a preference key chosen by login type. It then moves this user's entry, carrying the new
 * password, to the front of the stored "selectphone" list and returns to the login screen. Other
 * codes show the server message; parse failures show the generic failure notice.
 */
package com.common.lib.sdk;

import android.content.Intent;
import android.util.Log;

import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordCallback extends CallBackUtil.CallBackStringWarp {
    final AileenResetpasswordsActivity activity;

    ResetPasswordCallback(AileenResetpasswordsActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.context);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求 重置密码 confirmResetpsw --->  " + response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if(code == 1) {
                // Login type "4" stores the password under "psw_fast"; any other value, including
                // null, stores it under "psd".
                if("4".equals(this.activity.loginType)) {
                    SharedPreferenceUtil.savePreference(this.activity.context, "psw_fast", this.activity.newPassword);
                } else {
                    SharedPreferenceUtil.savePreference(this.activity.context, "psd", this.activity.newPassword);
                }


                // The same reply is parsed a second time, into UserInfo, only to get the user id
                // for the saved entry.
                UserInfo userInfo = FastJson.parseObject(response, UserInfo.class);
                AileenSelectPhone selectBean = new AileenSelectPhone();
                selectBean.setUserid(userInfo.getData().getId());
                selectBean.setName(this.activity.userName);
                selectBean.setPassword(this.activity.newPassword);
                String userId = userInfo.getData().getId();
                Log.e("AileenResetpasswordsActivity", "onResponseData: ");
                ArrayList<AileenSelectPhone> newList = new ArrayList<>();
                List<AileenSelectPhone> savedList = SharedPreferenceUtil.getSelectBean(this.activity.context, "selectphone");
                if(savedList != null && savedList.size() > 0) {
                    // drop the old entry of this user before putting the updated one first
                    for(int i = 0; i < savedList.size(); ++i) {
                        if(userId.equals(savedList.get(i).getUserid())) {
                            savedList.remove(i);
                        }
                    }

                    // For example, saved [A, U, B], where U has this user id, becomes [U-new, A,
                    // B].
                    savedList.add(0, selectBean);
                    SharedPreferenceUtil.putSelectBean(this.activity.context, savedList, "selectphone");
                }else {
                    // With no saved list, or an empty one, a fresh one-element list is written
                    // instead.
                    newList.add(selectBean);
                    SharedPreferenceUtil.putSelectBean(this.activity.context, newList, "selectphone");
                }

                Intent intent = new Intent(this.activity.context, AileenSDKLoginActivity.class);
                // With CLEAR_TOP, if the login activity is already in the task, the activities
                // above it are removed and it comes to the front; finish below also ends this
                // activity explicitly.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                CacheCleaner.showMessage(this.activity.context, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            CacheCleaner.showRequestFailed(this.activity.context);
        }

    }
}
