/*
 * Finishes an account-bind request for AileenSDKBindPlatformActivity. On code 1 it puts the
 * returned name into the shared user info and the token into preferences. It then saves the
 * activity's user name and password, with the returned user id, at the front of the stored
 * "selectphone" account list. Any other code shows the server message. In both cases, once the
 * JSON parses, the activity closes; a parse failure only prints the trace.
 */
package com.common.lib.sdk;

import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class BindPlatformCallback extends CallBackUtil.CallBackStringWarp {
    final AileenSDKBindPlatformActivity activity;

    BindPlatformCallback(AileenSDKBindPlatformActivity activity) {
        this.activity = activity;
    }

    public void onFailureData(int errorCode, String message) {
        LogUtil.e("请求结果", message);
        CacheCleaner.showRequestFailed(this.activity.activity);
    }

    public void onResponseData(String response) {
        LogUtil.e("请求结果  response   --- > ", response);

        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            JSONObject data = json.optJSONObject("data");
            if(code == 1) {
                String token = data.optString("token");
                String name = data.optString("name");
                String userId = data.optString("user_id");
                DataStore.getInstance().getUserInfo().setName(name);
                SharedPreferenceUtil.savePreference(this.activity.activity, "token", token);
                AileenSelectPhone selectBean = new AileenSelectPhone();
                selectBean.setName(this.activity.userName);
                selectBean.setPassword(this.activity.password);
                selectBean.setUserid(userId);
                ArrayList<AileenSelectPhone> newList = new ArrayList<>();
                // The list is read back from preferences each time, so the new entry goes ahead of
                // accounts saved earlier: saved [A, B] becomes [new, A, B]. No existing entry with
                // the same user id is removed here.
                List<AileenSelectPhone> savedList = SharedPreferenceUtil.getSelectBean(this.activity.activity, "selectphone");
                if(savedList != null && savedList.size() > 0) {
                    savedList.add(0, selectBean);
                    SharedPreferenceUtil.putSelectBean(this.activity.activity, savedList, "selectphone");
                } else {
                    newList.add(selectBean);
                    SharedPreferenceUtil.putSelectBean(this.activity.activity, newList, "selectphone");
                }
            } else {
                CacheCleaner.showMessage(this.activity.activity, msg);
            }

            // Reached for success and error codes alike, so the screen closes after showing the
            // server message too.
            this.activity.finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
