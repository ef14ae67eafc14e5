/*
 * Sits between the Egret native runtime and PlatformSDK. The constructor builds the PlatformSDK
 * from the activity and the native bridge, then registers sdkEventListener with it. After that,
 * game requests and activity lifecycle calls are forwarded one to one. Results flow back the other
 * way: the listener turns SDK event codes into named calls on the native bridge for the game's
 * script side.
 */
package com.quavalin.cs;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

public class SDKManager {
    /**
     * Both references are set once in the constructor and are used later by the event listener.
     */
    private MainActivity mActivity = null;
    private EgretNativeAndroid mNativeAndroid = null;

    //SDK
    private PlatformSDK platformSDK = null;

    public SDKManager(MainActivity activity, EgretNativeAndroid nativeAndroid) {
        mActivity = activity;
        mNativeAndroid = nativeAndroid;

        platformSDK = new PlatformSDK(mActivity, mNativeAndroid);

        // sdkEventListener has a field initializer, so it is already built when the constructor
        // body reaches this line.
        platformSDK.setSdkEventListener(sdkEventListener);
    }

    public void adjustEvent(String json) {
        platformSDK.adjustEvent(json);
    }

    /**
     * 退出游戏
     */
    public void finish() {
        platformSDK.finish();
    }

    /**
     * 退出游戏(调用SDK的接口)
     */
    public void onBackPressed() {
        platformSDK.onBackPressed();
    }

    /**
     * 登录
     */
    public void sdkLogin() {
        platformSDK.sdkLogin();
    }

    /**
     * 注销
     */
    public void sdkLogout() {
        platformSDK.sdkLogout();
    }

    /**
     * 分享
     */
    public void sdkShare() {
        platformSDK.sdkShare();
    }

    /**
     * 支付
     */
    public void sdkPay(String json) {
        platformSDK.sdkPay(json);
    }

    /**
     * 礼品码
     * 接收参数 json
     */
    public void submitGiftCode(String json) {
        platformSDK.submitGiftCode(json);
    }

    public void subUserInfo(String json) {
        platformSDK.subUserInfo(json);
    }

    /**
     * 游戏在线上传到服务器
     * @param wow_uid 角色id
     * @param time 在线时间
     */
    public void submitUserOnlineTime(int wow_uid,int time){
        platformSDK.submitUserOnlineTime(wow_uid,time);
    }

    /*生命周期函数 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platformSDK.onActivityResult(requestCode, resultCode, data);
    }

    public void showUserCenter() {
        platformSDK.showUserCenter();
    }

    public void showCustomerService() {
        platformSDK.showCustomerService();
    }

    public void showQiYuDialog() {
        platformSDK.showQiYuDialog();
    }

    public void translateText(String text) {
        platformSDK.translateText(text);
    }

    public void onNewIntent(Intent intent) {
        platformSDK.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platformSDK.onConfigurationChanged(newConfig);
    }

    protected void attachBaseContext(Context base) {
        // The only forwarder with a null check; every other method relies on the constructor
        // having created platformSDK.
        if (null != platformSDK) {
            platformSDK.attachBaseContext(base);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        platformSDK.onSaveInstanceState(outState);
    }

    protected void onStart() {
        platformSDK.onStart();

    }

    protected void onResume() {
        platformSDK.onResume();
    }

    protected void onPause() {
        platformSDK.onPause();

    }

    protected void onStop() {
        platformSDK.onStop();
    }

    protected void onRestart() {
        platformSDK.onRestart();
    }

    protected void onDestroy() {
        platformSDK.onDestroy();
    }

    protected void onWindowFocusChanged(boolean hasFocus) {
        platformSDK.onWindowFocusChanged(hasFocus);
    }

    /**
     * 动态权限
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platformSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 销毁
     */
    public void destroySDK() {
        platformSDK.destroySDK();
    }

    /**
     * SDK事件监听
     */
    BasePlatformSDK.OnSdkEventrListener sdkEventListener = new BasePlatformSDK.OnSdkEventrListener() {
        @Override
        public void onSdkEvent(int event, JSONObject result) {
            // Event 0 goes to onSdkLoginBack and event 2 to noticeSubUserInfo, both with the
            // result JSON as text. Events 3 and 4 go to onSdkLogout and event 5 to onSdkShare,
            // each with an empty string. Any other code, such as 1, is ignored.
            switch (event) {
                case 0://登录
                    // result is only converted to a string for codes 0 and 2, so those events need
                    // a non-null result.
                    mNativeAndroid.callExternalInterface("onSdkLoginBack", result.toString());
                    break;
                case 2:
                    mNativeAndroid.callExternalInterface("noticeSubUserInfo", result.toString());
                    break;
                case 3:
                case 4://注销
                    // Codes 3 and 4 both remove the video and report logout to the game.
                    mActivity.getVideoHelper().removeVideo();

                    // The video is removed before the game is told about the logout.
                    mNativeAndroid.callExternalInterface("onSdkLogout", "");
                    break;
                case 5:
                    mNativeAndroid.callExternalInterface("onSdkShare", "");
                    break;
            }
        }
    };
}
