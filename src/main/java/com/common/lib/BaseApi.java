/*
 * Declares the operations a host game calls on the SDK. They cover setup, activation, login
 * through Google, Facebook and the SDK's own server, payment and Google order checks, role and
 * server reporting, the floating menu and gift bag, logout and shutdown. Every method returns
 * void, so results reach the caller through the listener objects passed in or through side
 * effects. Two active overloads exist, one taking an adid string and one taking an Activity.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.AileenRoleInfo;
import com.common.lib.entity.AileenServiceInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface BaseApi {

    // 初始化
    void initData(Context mContext);

    // 开启Google Pay
    void initGooglePay(Context mContext);

    // 开启Google 登陆
    void initGoogleLogin(Context mContext);

    // 激活
    void active(String adid,final ActiveListener activeListener);

    // 壳层调用登陆
    void sdkRegister(Activity activity);

    // web 支付
    void webPay(final Activity activity,final CosumerData rechargeInfo);

    // SDK 支付
    void sdkPay(final Activity activity, String prodId, final CosumerData rechargeInfo, final PayListener payListener);

    // Google 支付
    void googlePay(Context mContext, final String sku);

    // 切换语言
    void languageSwitch(Context context, String lang);

    // 检测是否登陆
    void checkIsLogin(final Context mContext, final AppLoginListener appLoginListener);

    // 邮箱验证
    void emailVerify(final Activity activity);

    // 区服信息
    void SeriveInfo(final Context mContext, AileenServiceInfo info, ServiceLoginListener loginListener);

    // 上报角色信息
    void submitRoleInfo(Context mContext, AileenRoleInfo mRoleInfo, SubmitRoleinfoListener listener);

    // 销毁 SDK
    void destroySDK();

    // 查询商品
    void queryGoods(Context mContext);

    // 显示礼包功能
    public void showGigtBag(Activity mActivity);

    // 隐藏礼包
    public void hideGigtBag(Activity mActivity);

    // 登出
    void logout(final LogoutListener logoutListener);

    // 退出
    void exit(Activity activity);

    // 上报支付成功
    void paySuccess(double payCount, String currency,String productId);

    // fb 登出
    void facebookLogout();


    //FB 登陆
    void facebookLogin(Activity activity, FaceBookLoginListener loginListener);

    /**
     * Takes no arguments and no listener, unlike logout, which reports through a LogoutListener.
     */
    void googleLogout();

    /**
     * Unlike facebookLogin, this takes only the Activity and no listener parameter.
     */
    void googleLogin(Activity activity);

    // 用Fb 登陆获取的信息到自己的服务器获取token
    void fbTokenSign(AppLoginListener loginListener,String type,String password);

    // 用 Google 登陆的信息去自己的服务器获取token
    void tokenSign(GoogleSignInAccount account,AppLoginListener loginListener,String type,String password);

    /**
     * Takes the same arguments as tokenSign: the Google account, a login listener, a login type and a
     * password.
     */
    void firebaseAuthWithGoogle(GoogleSignInAccount account,AppLoginListener loginListener,String type,String password);

    // 校验 google 订单
    void checkGoogleOrder(String packageName, String SubscriptionId, CosumerData response,AileenProductData productData,
                          OnPayListener listener);

    // 消除 google 订单
    void consumeGoods(Context mContext, String packageName, String productid, String token,CosumerData response,AileenProductData productData,
                      OnPayListener listener);

    /**
     * Shows the floating view for the given context; hideFloatView is its counterpart.
     */
    void showFloatView(Context mContext);

    // adjust 上报
    void adjustSubimt(String eventToken);

    /**
     * The parameters match Activity.onActivityResult, so the host passes them on from that
     * callback.
     */
    void onFacebookResult(int requestCode, int resultCode, Intent data);

    /**
     * Reports through the same ActiveListener type as the adid overload, but takes an Activity in
     * place of the adid string.
     */
    void active(final ActiveListener activeListener,Activity activity);

    // 对外暴露，注册监听
    void setOnFloatAccountChangeListener(FloatAccountChangeListner floatAccountChangeListener);

    /**
     * Takes a Context where showGigtBag and hideGigtBag take an Activity.
     */
    public void hideFloatView(Context context);
}
