/*
 * Applies a refreshed login reply. A parsed UserInfo with code 1 and data replaces the cached user
 * info and the stored login response. When a token is present, it is saved and registered with
 * Firebase, the announcement and guide screens may open, the bind-mobile config is fetched and
 * login days are recorded. Request failures and thrown exceptions are only logged, so the
 * previously stored login state is kept.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.lib.entity.UserInfo;
import com.common.lib.net.CallBackUtil;
import com.common.lib.sdk.AileenAnnouncementActivity;
import com.common.lib.sdk.GuideActivity;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FirebaseUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;

class RefreshTokenCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    /**
     * Used for preferences and, cast to Activity, to launch screens, so it must be an Activity
     * whenever a token comes back.
     */
    final Context context;

    RefreshTokenCallBack(BaseCommonApi api, Context context) {
        this.api = api;
        this.context = context;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        LogUtil.e("请求结果", msg);

    }

    @Override
    public void onResponseData(String response) {
        try {
            LogUtil.e("请求刷新token", response);
            // A null result is checked below, and any exception from parsing or the later steps is
            // caught and printed. An exception skips every step after the point where it is
            // thrown.
            final UserInfo userInfo = FastJson.parseObject(response
                    , UserInfo.class);
            if (userInfo != null) {
                if (userInfo.getCode() == 1) {
                    if (userInfo != null) {
                        if (userInfo.getData() != null) {
                            {
                                // Set before the checks below, which read user info back from
                                // DataStore.
                                DataStore.getInstance().setUserInfo(
                                        userInfo.getData());
                                SharedPreferenceUtil.savePreference(context,
                                        "key_login_res", response);
                                if (userInfo.getData().getToken() != null) {
                                    SharedPreferenceUtil.savePreference(
                                            context, "token",
                                            userInfo.getData().getToken());

                                    FirebaseUtil.initFirebaseToken(
                                            context, userInfo.getData().getToken());

                                    // The announcement and guide checks are independent, so one
                                    // refresh can launch both screens.
                                    if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice())
                                            && 1 == DataStore.getInstance().getUrlData().getIs_show_notice()) {
                                        AileenAnnouncementActivity
                                                .launch((Activity) context);
                                    }
                                    if (1 == DataStore.getInstance().getUserInfo().getUpdate_app_show()) {
                                        GuideActivity.startGuide((Activity) context);
                                    }
                                    // These calls use the api's mContext, not the context given to
                                    // this callback.
                                    BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), api.mContext);
                                    AnalyticsUtils.getInstance().loginDay(api.mContext, userInfo.getData().getLogin_days());
                                }
                                // token_expire is saved even when the token is null. In that case
                                // the "token" preference keeps the value from an earlier login.
                                SharedPreferenceUtil.savePreference(context,
                                        "token_expire", userInfo.getData()
                                                .getToken_expire());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
