/*
 * Handles the reply to the bind-mobile popup configuration request. When the code is 1, it parses
 * the body with Gson into a BindMobileBean, stores it in DataStore and may start
 * CheckBindPhoneActivity. A count kept in shared preferences under "giftcode" limits how often
 * that screen opens, and it is raised by one after each start. The context is cast to Activity to
 * start the screen, so it must be one.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.content.Context;

import com.common.lib.DataStore;
import com.common.lib.entity.BindMobileBean;
import com.common.lib.net.CallBackUtil;
import com.common.lib.sdk.CheckBindPhoneActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

final class BindMobileCallback extends CallBackUtil.CallBackStringWarp {
    final Context context;

    BindMobileCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFailureData(int code, String errorMessage) {
        LogUtil.e("请求结果", errorMessage);
        // A failed request shows the request-failed toast on this context.
        CacheCleaner.showRequestFailed(this.context);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求返回 BindMobileUtils response   --- >",response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            int code = jsonObject.optInt("code");
            jsonObject.optString("msg");
            // Any other code leaves the stored bean and the count untouched, and so does a body
            // without a code field, which optInt reads as 0.
            if (code == 1) {
                BindMobileBean bindMobileBean = new Gson().fromJson(response, BindMobileBean.class);
                DataStore.getInstance().setBindMobileBean(bindMobileBean);
                int showPopup = bindMobileBean.getData().getState();
                bindMobileBean.getData().getState();
                int isShowAds = bindMobileBean.getData().getState();
                int limit_count = bindMobileBean.getData().getState();
                if (showPopup == 1) {
                    if (isShowAds == 0) {
                        int showTimes = (int) SharedPreferenceUtil.getPreference(context, "giftcode", 0);
                        // The screen opens while the stored count is at most the limit. With a
                        // limit of 2 it opens at counts 0, 1 and 2, and once the count reaches 3
                        // it is skipped.
                        if (showTimes > limit_count) {
                            return;
                        }
                        CheckBindPhoneActivity.start((Activity) context);
                        SharedPreferenceUtil.savePreference(context, "giftcode", (showTimes + 1));
                    } else {
                        // This branch resets the count to 0 before reading it, so the read gives 0
                        // and the screen opens whenever the limit is not negative.
                        SharedPreferenceUtil.savePreference(context, "giftcode", 0);
                        int showTimes = (int) SharedPreferenceUtil.getPreference(context, "giftcode", 0);
                        if (showTimes > limit_count) {
                            return;
                        }
                        CheckBindPhoneActivity.start((Activity) context);
                        SharedPreferenceUtil.savePreference(context, "giftcode", (showTimes + 1));
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON is only printed, and nothing is stored or shown.
            e.printStackTrace();
        }
    }
}
