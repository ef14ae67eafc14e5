/*
 * Connects a game running in an Egret native container to a channel SDK reached through
 * BaseChildApi, covering login, account switching, logout, payment, server and role reports, and
 * event tracking through Adjust and AnalyticsUtils. The constructor creates and activates
 * BaseChildApi, and most other methods call it, so they depend on construction having finished.
 * The game's requests arrive as JSON strings in sdkPay, subUserInfo and adjustEvent, and SDK
 * results come back through listener objects held in fields. Those listeners share the inherited
 * isLogin flag, which gates payment, and report login and logout outcomes to the game through
 * mSdkEventListener with numeric event codes.
 */
package com.quavalin.cs;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.landenia.sdk.BaseChildApi;
import com.common.lib.AnalyticsUtils;
import com.common.lib.entity.AileenRoleInfo;
import com.common.lib.entity.AileenServiceInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.utils.FastJson;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类的方法是供 MainActivity 调用的。
 */
public class PlatformSDK extends BasePlatformSDK {
    private static final String TAG = "PlatformSDK";
    /**
     * Written only in onLoginSuccess, from the parsed user data, and then copied into the login
     * payload sent to the game.
     */
    private String username;
    /**
     * Created in _sdkInit and used by every SDK call below, so it is null until _sdkInit has run.
     */
    private BaseChildApi baseChildApi;
    private int age;
    private TextView tvDesc;

    /**
     * The listener may stay unset; every place that raises an event checks it for null first, so
     * events are dropped rather than failing when no listener is set.
     */
    public void setSdkEventListener(OnSdkEventrListener listener) {
        this.mSdkEventListener = listener;
    }

    public PlatformSDK(Activity context, EgretNativeAndroid egretNativeAndroid) {
        super(context, egretNativeAndroid);
        // Set before any login can happen, because onLoginSuccess copies channelName into the
        // payload it sends to the game.
        channelName = "9377_tw";
        // Field initializers such as switchCallback run right after super(...) returns, so
        // switchCallback is already set when this call registers it with the SDK.
        _sdkInit();
        trackAdjustEvent("4b6kpj");
    }


    @Override
    protected void _sdkInit() {
        // Must come first, because the listener registration, activation and payment setup that
        // follow all go through this object.
        baseChildApi = new BaseChildApi(mContext);
        //设置切换账号回调
        baseChildApi.setOnFloatAccountChangeListener(switchCallback);
        // Both callbacks only log, so an initialization failure neither stops the payment setup
        // below nor blocks later calls.
        baseChildApi.active(new ActiveListener() {
            @Override
            public void initSuccess(int code) {
                Log.e(TAG, "initSuccess: 初始化成功  --- > ");
            }

            @Override
            public void initError() {
                Log.e(TAG, "initSuccess: 初始化失敗  --- > ");

            }
        }, mContext);
        baseChildApi.initGooglePay(mContext);
    }


    @Override
    public void sdkLogin() {
        // The result arrives later in mAppLoginListener, which sets isLogin and raises event 0
        // when the login succeeds.
        baseChildApi.checkIsLogin(mContext, mAppLoginListener);
    }
    /**
     * Called by the SDK after an account switch. It logs the current account out, and on success
     * hides the floating view and gift bag, clears isLogin and raises event 4 with no data. A
     * failed logout only shows the SDK's message and leaves isLogin unchanged.
     */
    private FloatAccountChangeListner switchCallback = new FloatAccountChangeListner() {

        @Override
        public void onsuccess() {
            Log.e(TAG, "switchCallback: 切换成功  --- > ");
            baseChildApi.logout(new LogoutListener() {
                @Override
                public void onLogoutSuccess() {
                    Log.e(TAG, "onLogoutSuccess: 登出成功  --- > ");
                    baseChildApi.hideFloatView(mContext);
                    baseChildApi.hideGigtBag(mContext);
                    isLogin = false;
                    if (null != mSdkEventListener) {
                        Log.e(TAG, "mSdkEventListener: 退出到登录界面  --- > " );
                        mSdkEventListener.onSdkEvent(4, null);
                    }
                }

                @Override
                public void onLogoutFailed(String message) {
                    Log.e(TAG, "onLogoutSuccess: 登出失败  --- > ");
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onfailed() {
            Log.e(TAG, "switchCallback: 切换失败  --- > ");
        }

    };
    private AppLoginListener mAppLoginListener = new AppLoginListener() {
        @Override
        public void onLoginSuccess(String data, int isNewUser, int ballSwitch) {
            Log.e(TAG, "onLoginSuccess: ball_switch    --- >" + ballSwitch);
            Log.e(TAG, "onLoginSuccess: data    --- >" + (data != null ? data.length() : 0));
            isLogin = true;
            //显示浮标
            if (1 == ballSwitch) {
                baseChildApi.showFloatView(mContext);
            } else {
                baseChildApi.hideFloatView(mContext);
            }
            baseChildApi.showGigtBag(mContext);
            // A value of 0 sends the registration events to Adjust and AnalyticsUtils, and any
            // other value skips them.
            if (isNewUser == 0) {
                trackAdjustEvent("yyyqze");
                AnalyticsUtils.getInstance().submitFrequency(mContext, "complete registration");
            }

            // The raw login JSON is parsed into UserInfo, and the token, name and id read from it
            // are what the game receives.
            UserInfo.DataBean userData = FastJson.parseObject(data, UserInfo.class).getData();
            username = userData.getName();

            // Event 0 carries a payload shaped like
            // {"isOk":true,"channelName":…,"token":…,"userName":…,"uid":…,"codeVersion":"8"}, in
            // which codeVersion is a fixed string. If building the payload throws, no event is
            // sent, although isLogin is already true.
            if (null != mSdkEventListener) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("isOk", true);
                    jsonObject.put("channelName", channelName);
                    jsonObject.put("token", userData.getToken());
                    jsonObject.put("userName", username);
                    jsonObject.put("uid", userData.getId());
                    jsonObject.put("codeVersion", "8");
                    mSdkEventListener.onSdkEvent(0, jsonObject);
                } catch (JSONException e) {
                }

            }
        }

        @Override
        public void onLoginFailed(int code, String message) {
            // Neither failure nor cancel raises an event to the game; only isLogin and the log
            // change.
            isLogin = false;
            Log.e(TAG, "登陆失败--->" + message);
        }

        @Override
        public void onLogincancel() {
            isLogin = false;
            Log.e(TAG, "onLogincancel:--->   取消登录");
        }
    };

    @Override
    public void sdkPay(String param) {
        // Payments are refused until a login has succeeded in this instance. A failed or cancelled
        // login, or a logout, clears the flag again.
        if (!isLogin) {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
            return;
        }
        // param must hold the string keys roleId, productId, roleName, zoneId, zoneName and
        // extraData. getString throws when any of them is absent, and the catch below then ends
        // the call with only a log, so no payment starts.
        JSONObject jsonObject = null;
        try {
            Log.e(TAG, "sdkPay--->   00");
            jsonObject = new JSONObject(param);
            String roleId = jsonObject.getString("roleId");
            String productId = jsonObject.getString("productId");
            String roleName = jsonObject.getString("roleName");
            String zoneId = jsonObject.getString("zoneId");
            String zoneName = jsonObject.getString("zoneName");
            String extraData = jsonObject.getString("extraData");

            CosumerData payInfo = new CosumerData();
            payInfo.setRole_id(roleId);
            payInfo.setRole_name(roleName);
            // The zone id goes to the SDK as cpsid, and productId is passed to sdkPay separately
            // rather than inside payInfo.
            payInfo.setCpsid(zoneId);
            payInfo.setExtension(extraData);
            Log.e(TAG, "sdkPay--->   充值11");
            // The outcome comes back asynchronously through payListener.
            baseChildApi.sdkPay(mContext, productId, payInfo, payListener);
            Log.e(TAG, "sdkPay--->   充值22");
        } catch (JSONException e) {
            Log.e(TAG, "sdkPay--->Fail   解析json失败");
        }

    }

    /**
     * One listener is shared by every sdkPay call. paysuccess reports the amount as Adjust revenue
     * in USD and attaches the order id as order_sn; for example, money 4.99 and order A1 give one
     * revenue event of 4.99 USD tagged order_sn=A1. firstPaySuccess sends its own Adjust event,
     * and payerror only shows a toast.
     */
    PayListener payListener = new PayListener() {
        @Override
        public void paysuccess(double money, String orderid) {
            Log.e(TAG, "paysuccess: 支付成功");
            Toast.makeText(mContext, "支付校驗成功", Toast.LENGTH_SHORT).show();
            {
                Log.e("支付金额=", money + "支付订单号=" + orderid);
                AdjustEvent adjustEvent = new AdjustEvent("e1l7xa");
                adjustEvent.setRevenue(money, "USD");
                adjustEvent.addCallbackParameter("order_sn", orderid);
                Adjust.trackEvent(adjustEvent);
                AnalyticsUtils.getInstance().submitFrequency(mContext, "in_app_purchase");
            }

        }

        @Override
        public void payerror() {
            Log.e(TAG, "payfail: 支付失败");

            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void firstPaySuccess() {
            Log.e(TAG, "firstPaySuccess: 首次支付成功");
            Toast.makeText(mContext, "首次支付成功", Toast.LENGTH_SHORT).show();
            trackAdjustEvent("k31dqa");
        }
    };

    @Override
    public void sdkLogout() {
        // On success it hides the floating view and gift bag, clears isLogin and raises event 3,
        // unlike the account-switch path, which raises 4. On failure it only shows the SDK's
        // message, and isLogin stays set.
        baseChildApi.logout(new LogoutListener() {
            @Override
            public void onLogoutSuccess() {
                baseChildApi.hideFloatView(mContext);
                baseChildApi.hideGigtBag(mContext);
                isLogin = false;
                if (null != mSdkEventListener) {
                    mSdkEventListener.onSdkEvent(3, null);
                }
            }

            @Override
            public void onLogoutFailed(String message) {
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only result codes 1010 and 1011 show a message; any other code does nothing. For 1011, the
     * error_message_google_pay extra replaces the default failure text when it is present.
     */
    private void onPayResult(int resultCode, Intent data) {
        switch (resultCode) {
            case 1010:
                Toast.makeText(mContext, "支付校驗成功", Toast.LENGTH_SHORT).show();
                break;
            case 1011:
                String message = "支付校驗失敗";
                if (data != null && data.hasExtra("error_message_google_pay")) {
                    message = data.getStringExtra("error_message_google_pay");
                }
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("onActivityResult", "onActivityResult---MainActivityrequestCode==" + requestCode);
        // super runs first for every request code, and only request code 1009 is also passed to
        // onPayResult.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Google 支付结果
            case 1009:
                onPayResult(resultCode, data);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The SDK is torn down before the base class's own destroy handling runs.
        baseChildApi.destroySDK();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Only releases the SDK; no other finish handling happens here.
        baseChildApi.destroySDK();
    }

    @Override
    public void subUserInfo(String param) {
        try {
            // param needs roleName, roleId, zoneId and zoneName as strings and gameLv and action
            // as ints. A missing key throws and is caught, so nothing is reported. Only action
            // values 0 and 1 lead to any work.
            JSONObject jsonObject = new JSONObject(param);
            String roleName = jsonObject.getString("roleName");
            String roleId = jsonObject.getString("roleId");
            int gameLv = jsonObject.getInt("gameLv");
            String zoneId = jsonObject.getString("zoneId");
            String zoneName = jsonObject.getString("zoneName");
            int action = jsonObject.getInt("action");
            switch (action) {
                // Action 0 sends the server-login report. The level is turned into text, so gameLv
                // 12 becomes "12", and the gift bag is hidden before the report is sent.
                case 0: {
                    AileenServiceInfo aileenServiceInfo = new AileenServiceInfo();
                    aileenServiceInfo.setSid(zoneId);
                    aileenServiceInfo.setRole_name(roleName);
                    aileenServiceInfo.setRole_level(gameLv + "");
                    aileenServiceInfo.setRole_id(roleId);
                    /*
                     * 隐藏gegtbag
                     */
                    baseChildApi.hideGigtBag(mContext);

                    Log.e(TAG, "subUserInfo: 登录区服  --- > " + zoneId);
                    baseChildApi.servicelogin(mContext, aileenServiceInfo, new ServiceLoginListener() {

                        @Override
                        public void serviceloginsucces() {
                            Log.e(TAG, "serviceloginsucces: 区服登录数据上报 成功  ");
                        }

                        @Override
                        public void serviceloginerror() {

                        }
                    });

                    break;

                }
                // Action 1 reports a level change to AnalyticsUtils and to the channel SDK with
                // the same role data. Both SDK callbacks are empty, so the result is not acted on.
                case 1: {
                    AileenRoleInfo aileenRoleInfo = new AileenRoleInfo();
                    aileenRoleInfo.setSid(zoneId);
                    aileenRoleInfo.setRole_name(roleName);
                    aileenRoleInfo.setRole_level(gameLv + "");
                    aileenRoleInfo.setRole_id(roleId);
                    {
                        AnalyticsUtils.getInstance().levelSubmit(mContext, gameLv);
                    }

                    //上报角色信息
                    Log.e(TAG, "subUserInfo: 等级变化  --- > " + roleName);
                    baseChildApi.submitRoleInfo(mContext, aileenRoleInfo, new SubmitRoleinfoListener() {

                        @Override
                        public void submitRoleinfoSuccess() {

                        }

                        @Override
                        public void submitRoleinfoerror() {

                        }
                    });
                    break;

                }
            }

        } catch (JSONException e) {
        }
    }

    @Override
    public void adjustEvent(String param) {
        try {
            // Reads an int action, and for actions 1, 7 and 10 also an int value. For example,
            // {"action":1,"value":2} sends one Adjust event and a day2_retention frequency.
            // Actions 2 and 3, unknown actions and unmatched values send nothing, and JSON errors
            // end the call without any report.
            JSONObject jsonObject = new JSONObject(param);
            int action = jsonObject.getInt("action");
            switch (action) {
                case 1:
                    // value is declared here, but its scope is the whole switch block, so cases 7
                    // and 10 assign it before they read it.
                    int value = jsonObject.getInt("value");
                    switch (value) {
                        case 1: {
                            trackAdjustEvent("vixg6d");
                            break;
                        }
                        case 2: {
                            trackAdjustEvent("m8ccev");
                            AnalyticsUtils.getInstance().submitFrequency(mContext, "day2_retention");
                            break;
                        }
                        case 3: {
                            trackAdjustEvent("7416qp");
                            AnalyticsUtils.getInstance().submitFrequency(mContext, "day3_retention");
                            break;
                        }
                    }
                    break;
                case 2:

                    break;
                case 3:
                    break;
                case 4:
                    trackAdjustEvent("g1x6j3");
                    AnalyticsUtils.getInstance().submitFrequency(mContext, "create_role");
                    break;
                case 5:
                    trackAdjustEvent("mchvld");
                    AnalyticsUtils.getInstance().submitFrequency(mContext, "join_guid");
                    break;
                case 6:
                    trackAdjustEvent("q643k9");
                    AnalyticsUtils.getInstance().submitFrequency(mContext, "unlock_achievement_3heroes");
                    break;
                case 7:
                    // Only the two listed value ids produce events, and any other id is ignored.
                    value = jsonObject.getInt("value");
                    switch (value) {
                        case 1050016:
                            trackAdjustEvent("8a98a3");
                            AnalyticsUtils.getInstance().submitFrequency(mContext, "level_5_15");
                            break;
                        case 1020006:
                            trackAdjustEvent("x4wwys");
                            AnalyticsUtils.getInstance().submitFrequency(mContext, "level_2_5_end");
                            break;
                    }
                    break;
                case 8:
                    trackAdjustEvent("csdfl4");
                    AnalyticsUtils.getInstance().submitFrequency(mContext, "unlock_achievement");
                    break;
                case 9:
                    // Unlike its neighbours, this case reports only to AnalyticsUtils and sends no
                    // Adjust event.
                    AnalyticsUtils.getInstance().submitFrequency(mContext, "tutorial_complete");
                    break;
                case 10:
                    //TRACK_TYPE_PAY_SUCCESS
                    value = jsonObject.getInt("value");
                    {
                        // Uses the same Adjust token as paysuccess, but the revenue is the int
                        // value in USD (5 becomes 5.0) and no order id is attached.
                        AdjustEvent adjustEvent = new AdjustEvent("e1l7xa");
                        adjustEvent.setRevenue(value, "USD");
                        Adjust.trackEvent(adjustEvent);
                        Log.e("AdjustEventMail=====", value + "");

                    }
                    break;
            }
        } catch (JSONException e) {
        }

    }

    /**
     * 内部使用上报Adjust的事件封装
     *
     * @param eventCode 事件的token编码
     */
    private void trackAdjustEvent(String eventCode) {
        // Sends an Adjust event that carries only its token, with no revenue or parameters; every
        // event in this class that has no revenue goes through here.
        Log.e("trackAdjustEvent=====", eventCode);
        Adjust.trackEvent(new AdjustEvent(eventCode));
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the SDK's exit handling, and super.onBackPressed is not called here.
        baseChildApi.exit(mContext);
    }
}
