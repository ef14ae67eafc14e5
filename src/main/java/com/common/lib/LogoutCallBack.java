package com.common.lib;

import com.common.lib.listener.LogoutListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.CacheCleaner;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;

/**
 * 退出登录的回调
 *
 */
class LogoutCallBack extends CallBackUtil.CallBackStringWarp {
    final BaseCommonApi api;
    final LogoutListener listener;

    /**
     * On success this tears down the menu, floating view and gift bags and resets stored login
     * state before telling the listener. On failure the listener is told first, then the
     * request-failed toast shows.
     */
    LogoutCallBack(BaseCommonApi api, LogoutListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        listener.onLogoutFailed(msg);
        LogUtil.e("请求返回", msg);
        CacheCleaner.showRequestFailed(api.mContext);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求返回", response);
        ActivityStack.getInstance().finishActivity(AileenMenuActivity.class);
        FloatMenuManager.getInstance().destroyFloatView();
        FloatWindowManager.getInstance().reset(api.mContext);
        DataStore.getInstance().setLogin(false);
        // Expiry 0 and empty token and login response mark the saved session as gone.
        SharedPreferenceUtil.savePreference(api.mContext, "token_expire", 0L);
        SharedPreferenceUtil.savePreference(api.mContext, "token", "");
        SharedPreferenceUtil.savePreference(api.mContext, "key_login_res", "");
        // Called last, so the stored login state is already reset when the listener runs.
        listener.onLogoutSuccess();
    }
}
