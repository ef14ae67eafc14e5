/*
 * Handles the reply to the Facebook platform-binding request. On code 1 with a data object, it
 * updates the stored user name and token, records the bound account at the front of the remembered
 * list and closes the screen. Otherwise it shows the server message or a generic failure.
 */
package com.common.lib.sdk;

import android.app.Activity;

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

class FbBindPlatformCallback extends CallBackUtil.CallBackStringWarp {
    final SdkFbBindPlatformActivity activity;

    FbBindPlatformCallback(SdkFbBindPlatformActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailureData(int error, String msg) {
        LogUtil.e("请求结果", msg);
        CacheCleaner.showRequestFailed(activity.context);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("SdkFbBindPlatformActivi请求结果  response   --- > ", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt and optString default to 0 and an empty string when keys are missing, so a
            // reply without code goes to the message branch.
            int code = jsonObject.optInt("code");
            String msg = jsonObject.optString("msg");
            JSONObject data = jsonObject.optJSONObject("data");
            if (code == 1 && data != null) {
                String token = data.optString("token");
                String name = data.optString("name");
                String userId = data.optString("user_id");
                // The reply's name updates the in-memory user, but the remembered entry below uses
                // the name and password held on the activity.
                DataStore.getInstance().getUserInfo().setName(name);
                SharedPreferenceUtil.savePreference(activity.context, "token", token);

                AileenSelectPhone aileenSelectPhone = new AileenSelectPhone();
                aileenSelectPhone.setName(activity.name);
                aileenSelectPhone.setPassword(activity.password);
                aileenSelectPhone.setUserid(userId);
                List<AileenSelectPhone> list = new ArrayList<>();
                List<AileenSelectPhone> beans = SharedPreferenceUtil.getSelectBean(activity.context, "selectphone");
                // Same ordering as the fast-login flow: an empty list is replaced by a single
                // entry; otherwise the entry with this user id is dropped and the new one goes
                // first.
                if (beans == null || beans.size() <= 0) {
                    list.add(aileenSelectPhone);
                    SharedPreferenceUtil.putSelectBean(activity.context, list, "selectphone");
                } else {
                    for (int i = 0; i < beans.size(); i++) {
                        if (userId.equals(beans.get(i).getUserid())) {
                            beans.remove(i);
                        }
                    }
                    beans.add(0, aileenSelectPhone);
                    SharedPreferenceUtil.putSelectBean(activity.context, beans, "selectphone");
                }
                if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
                    // The guide screen needs an Activity, so the context is cast, which requires
                    // the activity's context to be one.
                    GuideActivity.startGuide((Activity) activity.context);
                }
                activity.finish();
            } else {
                CacheCleaner.showMessage(activity.context, msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is reported as a generic request failure.
            CacheCleaner.showRequestFailed(activity.context);
        }
    }
}
