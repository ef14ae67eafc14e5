/*
 * Sends named Firebase Analytics events, most of them carrying a "frequency" parameter of "1" and
 * some adding a USD value. Callers reach it through the lazily created singleton. Each event
 * method fetches FirebaseAnalytics for the given context into a shared field, fills a Bundle and
 * logs it. levelSubmit, loginDay and payfirebase pick which events to send from a level, a day
 * number or an amount. submitFrequency logs any caller-supplied event name.
 */
package com.common.lib;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.common.lib.utils.LogUtil;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {
    /**
     * Every event method overwrites this field before using it, so it holds the instance from the
     * most recent call's context.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private AnalyticsUtils() {}

    /**
     * The second null check inside the class lock stops two racing threads from each creating an
     * instance.
     */
    public static AnalyticsUtils getInstance() {
        if ( instance == null )
            synchronized ( AnalyticsUtils.class ) {
                if ( instance == null )
                    instance = new AnalyticsUtils();
            }
        return instance;
    }
    private static AnalyticsUtils instance;
    private static final String TAG = "AnalyticsUtils";


    /*1.支付事件
    事件name：purchase_ex099 currency="USD" frequency=1*/
    // 货币值 Double
    public void purchase_ex099(Context context, String amount) {
        // The amount string is parsed with Double.valueOf: "4.99" becomes 4.99, a non-numeric
        // string throws NumberFormatException and null throws NullPointerException, so no event is
        // logged in either case.
        LogUtil.e(TAG, "purchase: frequency--- > " + amount);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        params.putDouble("value", Double.valueOf(amount)); // 货币值
        params.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("purchase_ex099", params);
    }

    /**
     * Builds the same bundle as purchase_ex099 under another event name; payfirebase calls it only
     * for the amount "9.99".
     */
    public void purchase_999(Context context, String amount) {
        LogUtil.e(TAG, "package_999usd: amount--- > " + amount);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        params.putDouble("value", Double.valueOf(amount)); // 货币值
        params.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("purchase_999", params);
    }

    // 完成支付事件 complete_purchase
    public void complete_purchase(Context context, String amount, String currency, int frequency) {
        // The currency comes from the caller instead of being fixed to USD, and the bundle's
        // frequency is the fixed string "1".
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putDouble("value", Double.valueOf(amount)); // 货币值
        params.putString("currency", currency);
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("complete_purchase", params);
    }

    /*2.角色创建
    事件name：create_role frequency=1*/
    public void create_role(Context context, int frequency) {
        // Logs only the fixed frequency, with no role details in the bundle.
        Log.e(TAG, "purchase: frequency--- > " + "");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("create_role", params);
    }

    /*3.教程完成
    事件name：tutorial_complete frequency=1*/
    public void tutorial_complete(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("tutorial_complete", params);
    }

    /*4.支付事件
    事件name：purcahse_3rd currency="USD"*/
    public void purcahse_3rd(Context context, String amount) {
        // Same USD value bundle as the other purchase events, logged under the event name written
        // below.
        LogUtil.e(TAG, "purchase: amount--- > " + amount);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        params.putDouble("value", Double.valueOf(amount)); // 货币值
        params.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("purcahse_3rd", params);
    }

    /*5.完成注册
    事件name：complete_registration sign_upMethod=登陆方式*/
    public void complete_registration(Context context, String loginMethod) {
        LogUtil.e(TAG, "purchase: loginMethod--- > " + loginMethod);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        // No frequency key here; the login method string is the only parameter.
        params.putString("sign_upMethod", loginMethod); // 登陆方式
        mFirebaseAnalytics.logEvent("complete_registration", params);
    }

    /*6.解锁成就
    事件name：unlock_achievement frequency=1*/
    public void unlock_achievement(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("unlock_achievement", params);
    }

    // 解锁成就 3 个英雄
    public void unlock_achievement_3heroes(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("unlock_achievement_3heroes", params);
    }

    /*7.支付事件
    事件name：purchase_3bout currency="USD" */
    public void purchase_3bout(Context context, String amount) {
        LogUtil.e(TAG, "purchase: amount--- > " + amount);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        params.putDouble("value", Double.valueOf(amount)); // 货币值
        params.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("purchase_3bout", params);
    }

    /*8.独立购物者
    事件name：independent_shoppers frequency=1*/
    public void independent_shoppers(Context context, int frequency) {
        // The int frequency appears only in the log line; the bundle always carries "1".
        LogUtil.e(TAG, "purchase: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("independent_shoppers", params);
    }

    /*9.首日登陆
    事件name:day1_login frequency=1*/
    public void day1_login(Context context, int frequency) {
        LogUtil.e(TAG, "day1_login: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("day1_login", params);
    }

    /*10.次日留存
     事件name:day2_retention frequency=1*/
    public void day2_retention(Context context, int frequency) {
        LogUtil.e(TAG, "purchase: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("day2_retention", params);
    }

    /*11.第三日留存
     事件name:day3_retention frequency=1*/
    public void day3_retention(Context context, int frequency) {
        LogUtil.e(TAG, "purchase: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("day3_retention", params);
    }

    /*12.加入工会
    事件name:join_gild frequency=1*/
    public void join_uild(Context context, int frequency) {
        LogUtil.e(TAG, "purchase: frequency--- > " + frequency);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("join_gild", params);
    }

    /*13.2-5关
    	2-5关*/
    public void level_2_5_end(Context context) {
        // Takes no level argument; the event name itself encodes the level range.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("level_2_5_end", params);
    }

    /*14.5-15关
    事件name:level_5_15 frequency=1*/
    public void level_5_15(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent("level_5_15", params);
    }


    // 关卡 等级 提交的处理
    public void levelSubmit(Context context, int level) {
        // Only these 13 levels produce an event. Level 12 logs "level_12_up", while level 2 or 31
        // logs nothing.
        if (level == 1 || level == 3
                || level == 12 || level == 14
                || level == 15 || level == 18
                || level == 20 || level == 22
                || level == 23 || level == 25
                || level == 26 || level == 28
                || level == 30) {

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle params = new Bundle();
            params.putString("frequency", "1"); // 次数字符串 1
            String submitName = "level_" + level + "_up";
            Log.e(TAG, "purchase_submit:submitName   ---> " + submitName);
            mFirebaseAnalytics.logEvent(submitName, params);
        }
    }

    /**
     * Day 2 sends day2_retention and day 3 sends day3_retention. Day 1 or any other number sends
     * nothing; day1_login is not called from here.
     */
    public void loginDay(Context context, int loginDay) {
        if (1 != loginDay) {
            if (2 == loginDay) {
                day2_retention(context, 1);
            } else if (3 == loginDay) {
                day3_retention(context, 1);
            }
        }
    }

    /**
     * "0.99" logs nothing, "9.99" logs both purchase_ex099 and purchase_999, and any other amount
     * logs only purchase_ex099. Matching is on the exact string, so "9.990" does not count as
     * "9.99".
     */
    public void payfirebase(Context context, String amount) {
        if (!"0.99".equals(amount)) {
            purchase_ex099(context, amount);
            if ("9.99".equals(amount)) {
                purchase_999(context, amount);
            }
        }
    }

    /**
     * The caller's string is used directly as the event name, so it must follow Firebase's
     * event-name rules.
     */
    public void submitFrequency(Context context, String event) {
        LogUtil.e(TAG, "submitFrequency: frequency--- > event    --- >  " + event);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("frequency", "1"); // 次数字符串 1
        mFirebaseAnalytics.logEvent(event, params);
    }


}
