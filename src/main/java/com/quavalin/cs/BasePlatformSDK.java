/*
 * Channel classes extend this base. The constructor only keeps the activity, the abstract methods
 * are the game calls each channel must supply, and the concrete ones either open SDK screens or
 * only log. The lifecycle methods are empty, so a channel overrides just the ones it uses. The
 * fields are public, so the channel and its callers share the login flag and the event listener
 * directly.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.common.lib.DataStore;
import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.sdk.servicesystem.AileenServiceWorkorderActivity;
import com.common.lib.utils.SharedPreferenceUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;

/**
 * Base of the channel SDK bridge: holds the game activity and the state the channel class shares,
 * declares the game calls it must implement, and gives the calls the SDK offers as screens (user
 * center, customer service). The activity hooks do nothing here; a channel overrides what it needs.
 * The subclass runs _sdkInit itself, after its own fields are set.
 */
public abstract class BasePlatformSDK {
    private static final String TAG = "BasePlatformSDK";

    public Activity mContext;
    public String channelName;
    /**
     * Starts false. Nothing in this base changes it, so it is only as current as the subclass
     * keeps it.
     */
    public boolean isLogin = false;
    /**
     * Null until it is set from outside. Events can only be delivered after a listener is
     * assigned.
     */
    public OnSdkEventrListener mSdkEventListener;

    /**
     * Events the SDK sends to the game: 0 login, 2 role info, 3 logout, 4 account switch, 5 share.
     */
    public interface OnSdkEventrListener {
        void onSdkEvent(int event, JSONObject result);
    }

    public BasePlatformSDK(Activity context, EgretNativeAndroid egretNativeAndroid) {
        // The engine argument is not stored here. A subclass that needs it must keep its own
        // reference.
        mContext = context;
    }

    protected abstract void _sdkInit();

    public abstract void sdkLogin();

    public abstract void sdkLogout();

    public abstract void sdkPay(String param);

    public abstract void subUserInfo(String param);

    public abstract void adjustEvent(String param);

    public abstract void onBackPressed();

    public abstract void finish();

    /**
     * Opens the SDK's user center, as the float ball does.
     */
    public void showUserCenter() {
        // Started from the stored activity, so no new-task flag is needed.
        mContext.startActivity(new Intent(mContext, AileenMenuActivity.class));
    }

    /**
     * Opens the customer-service work order page, as the user center's service entry does.
     */
    public void showCustomerService() {
        // Reads the saved login token with an empty default. Before login the address ends in
        // &token= with nothing after it.
        String token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");
        Intent intent = new Intent(mContext, AileenServiceWorkorderActivity.class);
        // The URL data in DataStore must already be loaded. If getUrlData returns null, this line
        // throws NullPointerException.
        intent.putExtra("url", DataStore.getInstance().getUrlData().getSupport() + "&token=" + token);
        mContext.startActivity(intent);
    }

    public void sdkShare() {
        // The default for a channel that does not override this: it writes one error-level log
        // line and sends no event to the game.
        Log.e(TAG, "sdkShare: 当前SDK不支持分享");
    }

    public void submitGiftCode(String param) {
        Log.e(TAG, "submitGiftCode: 当前SDK不支持礼品码 --- > " + param);
    }

    public void submitUserOnlineTime(int wow_uid, int time) {
        // Both numbers go only to the log. The game gets no reply.
        Log.e(TAG, "submitUserOnlineTime: 当前SDK不支持在线时长上报 --- > " + wow_uid + " " + time);
    }

    public void showQiYuDialog() {
        Log.e(TAG, "showQiYuDialog: 当前SDK不支持七鱼客服");
    }

    public void translateText(String text) {
        Log.e(TAG, "translateText: 当前SDK不支持翻译 --- > " + text);
    }

    public void destroySDK() {
        // The channel releases its SDK in finish().
        finish();
    }

    /**
     * Empty hooks. MainActivity hands each of these callbacks to SDKManager, and a channel
     * overrides the ones it needs.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void attachBaseContext(Context base) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    /**
     * Protected, unlike the other hooks, so only subclasses and classes in this package can call
     * it.
     */
    protected void onDestroy() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
