/*
 * Moves from the login screen to the other-login-methods screen. The login activity is finished
 * first with its transition animation suppressed, then AileenSDKOtherLoginActivity is started from
 * it.
 */
package com.common.lib.sdk;

import android.view.View;

/**
 * 实现View.OnClickListener接口,按钮事件监听类
 * 当前监听的按钮为，跳转到第三方其他登录方式Activity的页面跳转按钮
 */
class LoginToOtherClickListener implements View.OnClickListener {

    /** 当前Activity*/
    final AileenSDKLoginActivity activity;

    /**
     * 构造函数：传入调用当前类的Activity
     * @param activity
     */
    LoginToOtherClickListener(final AileenSDKLoginActivity activity){
        this.activity = activity;
    }

    /**
     * 登录页面--跳转到第三方其他登录方式Activity的页面跳转按钮，监听事件的处理逻辑
     * @param v
     */
    @Override
    public void onClick(View v) {
        // finish() only schedules teardown, so the same activity can still launch the next screen
        // below.
        activity.finish();
        activity.overridePendingTransition(0, 0);
        AileenSDKOtherLoginActivity.start(activity);
    }


}
