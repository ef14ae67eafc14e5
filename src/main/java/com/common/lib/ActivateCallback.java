/*
 * Turns the server's answer to the activation request into SDK state and a listener result.
 * onResponseData parses the JSON into ActiveUrlInfo and publishes its data through the DataStore
 * singleton. It may reset the stored login once, then calls exactly one of initSuccess or
 * initError and logs the activation event. onFailureData and a null body skip every state change
 * and go straight to initError.
 */
package com.common.lib;

import android.app.Activity;
import android.text.TextUtils;

import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.giftbagwidget.GiftBagManager;
import com.facebook.appevents.AppEventsLogger;

/**
 * Handles the activation response and tells the listener. It stores the URL data and creates the
 * Facebook logger once.
 * When a token is stored and the "clear" flag is unset, it also drops the saved login.
 */
class ActivateCallback extends CallBackUtil.CallBackStringWarp {

    // 激活
    final BaseCommonApi api;
    final Activity activity;
    final ActiveListener listener;

    /**
     * The activity is the context for every preference read and write, while the api's mContext is
     * used to build the event logger.
     */
    ActivateCallback(BaseCommonApi api,Activity activity, ActiveListener listener){
        this.api=api;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A transport failure does not inspect the code and changes no stored state.
     */
    @Override
    public void onFailureData(int code, String msg) {
        LogUtil.e("请求返回", msg);
        listener.initError();
                }

    @Override
    public void onResponseData(String response) {
        if (response != null) {
            LogUtil.e("请求返回激活   --- > ", response);
            ActiveUrlInfo activeUrlInfo = FastJson.parseObject(response, ActiveUrlInfo.class);

            // URL data is stored before the code check, so it is replaced even when the server
            // reports failure. The success branch reads version_update back from this stored
            // value.
            DataStore.getInstance().setUrlData(activeUrlInfo.getData());

                            /* 保存 Facebook 事件记录器*/
            if (DataStore.getInstance().getFbLogger() == null) {
                // The null check makes repeated activations reuse one logger, and the event logged
                // at the end of this method relies on the logger being set here.
                AppEventsLogger logger = AppEventsLogger.newLogger(api.mContext);
                DataStore.getInstance().setFbLogger(logger);
            }
            String beforeToken = (String) SharedPreferenceUtil.getPreference(activity, "token", "");
            String clearFlag = (String) SharedPreferenceUtil.getPreference(activity, "clear", "");

            if (TextUtils.isEmpty(clearFlag)) { // 为空，说明需要清空、登陆态，
                LogUtil.e("Google Login", "onResponseData: clear -- > ");
                if (!TextUtils.isEmpty(beforeToken)) { // 本地有token
                    LogUtil.e("Google Login", "onResponseData: token  --- >为空");
                    DataStore.getInstance().setLogin(false);
                    // Example: with clear unset and a stored token "abc", this wipes the expiry,
                    // the token and the saved login response, then writes "clear" so later
                    // activations keep the login. With an empty token the flag stays unset and the
                    // check runs again next time.
                    SharedPreferenceUtil.savePreference(activity, "token_expire", 0L);
                    SharedPreferenceUtil.savePreference(activity, "token", "");
                    SharedPreferenceUtil.savePreference(activity, "key_login_res", "");
                    FloatMenuManager.getInstance().destroyFloatView();
                    GiftBagManager.getInstance().notifyDelegate();
                    SharedPreferenceUtil.savePreference(activity, "clear", "clear"); // clear本地登陆态
                }
            }
            // Only code 1 counts as success, and any other value reports initError.
            if (activeUrlInfo.getCode() == 1) {
                listener.initSuccess(DataStore.getInstance().getUrlData().getVersion_update());
            } else {
                listener.initError();
            }
            // 激活打点
            DataStore.getInstance().getFbLogger().logEvent("fb_mobile_activate_app");
        } else {
            listener.initError();
            LogUtil.e("请求返回", "返回空");
            }
                    }

}
