/*
 * Gives the game one entry point to the SDK, shared through getInstance. init builds a
 * BaseChildApi from the activity, then starts activation and after that Google Pay setup. Every
 * other method forwards to that api. If init has not run yet, these methods only log an error
 * instead of failing, so init must come first. Some calls are routed to methods with different
 * names: googlePay goes to sdkPay and loginOut to logout.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.common.lib.entity.AileenRoleInfo;
import com.common.lib.entity.AileenServiceInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;

public class NineFunSdk {

    /**
     * Created on the first getInstance call without locking, then reused for every later call.
     */
    private static NineFunSdk instance;
    /**
     * Null until init; each forwarding method tests it and only logs when it is still null.
     */
    private BaseChildApi baseChildApi=null;
    private static final String TAG = "NineFunSdk";

    public static NineFunSdk getInstance() {
        if (instance == null) {
            instance = new NineFunSdk();
        }
        return instance;
    }

    /**
     * 初始化
     *
     * @param activity       activity
     * @param activeListener 回调
     */
    public void init(Activity activity, ActiveListener activeListener) {
        // Each init call builds a new api and drops the previous one without calling destroySDK on
        // it.
        baseChildApi=new BaseChildApi(activity);
        // Activation starts before Google Pay setup, and both receive the same activity the api
        // was built with.
        baseChildApi.active(activeListener,activity);
        baseChildApi.initGooglePay(activity);
    }

    /**
     * 检查是否登录
     *
     * @param activity         activity
     * @param appLoginListener 监听
     */
    public void login(Activity activity, AppLoginListener appLoginListener) {

        if (baseChildApi != null) {
            baseChildApi.checkIsLogin(activity,appLoginListener);
        } else {
            Log.e(TAG, "请先调用初始化");
        }

    }

    /**
     * 登出
     *
     * @param activity      activity
     * @param logoutListener 监听
     */
    public void loginOut(Activity activity, LogoutListener logoutListener) {

        if (baseChildApi != null) {
            // BaseChildApi only overrides the one-argument logout, so this two-argument form is
            // the inherited superclass method.
            baseChildApi.logout(activity,logoutListener);
        } else {
            Log.e(TAG, "请先调用初始化");
        }

    }

    /**
     * Desc 浮窗，帐户中心切换回调
     * @param  listener       浮窗，帐户中心切换回调监听
     * @return void
     **/
    public void setOnFloatAccountChangeListener(Activity activity,FloatAccountChangeListner listener) {
        if (baseChildApi != null) {
            baseChildApi.setOnFloatAccountChangeListener(listener);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }

    /**
     * 支付
     *
     * @param activity      activity
     * @param googlepayid   googlepayid
     * @param cosumerData   cosumerData
     * @param payListener   支付监听
     */
    public void googlePay(Activity activity,String googlepayid, CosumerData cosumerData, PayListener payListener) {

        if (baseChildApi != null) {
            // Payment goes through sdkPay, not BaseChildApi.googlePay, and googlepayid is passed
            // on as the product id.
            baseChildApi.sdkPay(activity,googlepayid,cosumerData,payListener);
        } else {
            Log.e(TAG, "请先调用初始化");
        }


    }

    /**
     * Desc 服务登录
     * @param  context          上下文
     * @param  serviceInfo      服务器信息
     * @param  loginListener    服务登录监听
     * @return void
     **/
    public void servicelogin(Context context, AileenServiceInfo serviceInfo, ServiceLoginListener loginListener) {
        if (baseChildApi != null) {
            // Reaches the superclass method SeriveInfo through BaseChildApi.servicelogin.
            baseChildApi.servicelogin(context, serviceInfo, loginListener);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }

    /**
     * @param context
     * @param roleInfo
     * @param submitRoleinfoListener
     */
    public void submitRoleInfo(Context context, AileenRoleInfo roleInfo, SubmitRoleinfoListener submitRoleinfoListener) {
        if (baseChildApi != null) {
            baseChildApi.submitRoleInfo(context, roleInfo, submitRoleinfoListener);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }


    /**
     * Desc 隐藏浮标
     * @param  activity          activity
     * @return void
     **/
    public void hideFloatView(Activity activity) {
        if (baseChildApi != null) {
            baseChildApi.hideFloatView(activity);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }

    /**
     * Desc 显示浮标
     * @param  activity          activity
     * @return void
     **/
    public void showFloatView(Activity activity) {
        if (baseChildApi != null) {
            baseChildApi.showFloatView(activity);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }

    /**
     * Desc 显示礼包浮标
     * @param  activity          activity
     * @return void
     **/
    public void showGigtBag(Activity activity) {
        if (baseChildApi != null) {
            baseChildApi.showGigtBag(activity);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }

    /**
     * Desc 隐藏礼包浮标
     * @param  activity          activity
     * @return void
     **/
    public void hideGigtBag(Activity activity) {
        if (baseChildApi != null) {
            baseChildApi.hideGigtBag(activity);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }


    public void exit(Activity activity) {
        if (baseChildApi != null) {
            baseChildApi.exit(activity);
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }

    public void destroySDK() {
        if (baseChildApi != null) {
            // The api field is not cleared here, so calls made after destroySDK still reach the
            // same api.
            baseChildApi.destroySDK();
        } else {
            Log.e(TAG, "请先调用初始化");
        }
    }
}
