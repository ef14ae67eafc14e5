/*
 * Finishes a logout request. A success closes the menu activity and the floating menu view, then
 * clears the login cache before telling the listener. A failure passes only the message on and
 * drops the response code.
 */
package com.common.lib;

import android.content.Context;

import com.common.lib.listener.LogoutListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.LogUtil;

/**
 * 退出登录的回调
 *
 */
class LogoutCacheCallBack extends CallBackUtil.CallBackStringWarp {
    /**
     * Unlike LogoutCallBack, this clears login state through api.cleanLoginCache with the given
     * context. Gift bags are left alone, and failure only notifies the listener.
     */
    final BaseCommonApi api;
    final LogoutListener listener;
    /**
     * Passed to cleanLoginCache in place of the api's own mContext.
     */
    final Context context;

    LogoutCacheCallBack(BaseCommonApi api, LogoutListener listener, Context context) {
        this.api = api;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onFailureData(int responseCode, String msg) {
        listener.onLogoutFailed(msg);
        LogUtil.e("请求返回", msg);
    }

    @Override
    public void onResponseData(String response) {
        LogUtil.e("请求返回", response);
        ActivityStack.getInstance().finishActivity(AileenMenuActivity.class);
        FloatMenuManager.getInstance().destroyFloatView();
        // The cache is cleared before onLogoutSuccess, so the listener runs with login data
        // already removed.
        api.cleanLoginCache(context);
        listener.onLogoutSuccess();
    }
}
