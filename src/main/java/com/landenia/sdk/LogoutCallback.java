/*
 * Handles the reply to a logout request, using a BaseChildApi and a LogoutListener. A failed
 * request passes the message to the listener and shows the request-failed notice. A successful one
 * closes the menu screen, tears down both floating views, marks the user logged out and blanks the
 * saved token, its expiry and the stored login result. It then logs a logout event to AppsFlyer
 * and Facebook, and calls onLogoutSuccess last.
 */
package com.landenia.sdk;

import com.appsflyer.AppsFlyerLib;
import com.common.lib.DataStore;
import com.common.lib.listener.LogoutListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

class LogoutCallback extends CallBackUtil.CallBackStringWarp {
    final  BaseChildApi api; final LogoutListener logoutListener;

    LogoutCallback(BaseChildApi api, LogoutListener logoutListener) {
        this.api = api;
        this.logoutListener = logoutListener;
    }

    @Override
    public void onFailureData(int code, String msg) {
        logoutListener.onLogoutFailed(msg);
        LogUtil.e("请求返回", msg);
        CacheCleaner.showRequestFailed(api.mContext);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求返回", response);
        ActivityStack.getInstance().finishActivity(AileenMenuActivity.class);

        FloatMenuManager.getInstance().destroyFloatView();
        FloatWindowManager.getInstance().reset(api.mContext);
        //修改登录状态
        DataStore.getInstance().setLogin(false);
        //清除本地记录token过期时间
        SharedPreferenceUtil.savePreference(api.getChildContext(), "token_expire", 0L);
        //清除本地记录logintoken
        SharedPreferenceUtil.savePreference(api.getChildContext(), "token", "");
        //清除本地记录user登录信息
        SharedPreferenceUtil.savePreference(api.getChildContext(), "key_login_res", "");

        Map<String, Object> map = new HashMap<>();
        map.put("user_logout", "user_logout");
        AppsFlyerLib.getInstance().trackEvent(api.mContext, "註銷登入", map);

        // If no Facebook logger is cached yet, one is created and stored in DataStore before
        // logEvent uses it.
        if (DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(api.mContext);

            DataStore.getInstance().setFbLogger(logger);
        }
        DataStore.getInstance().getFbLogger().logEvent("logout");
        // Called only after all local login state is cleared, so the listener sees a logged-out
        // SDK.
        logoutListener.onLogoutSuccess();

    }
}
