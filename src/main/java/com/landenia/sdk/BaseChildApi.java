/*
 * Exposes the SDK's public calls by extending BaseCommonApi. Most overrides hand straight to the
 * superclass, some after writing a marker line through LogUtil. sdkRegister, emailVerify and
 * openAnnouncemt instead start screens themselves, and servicelogin forwards to the superclass
 * under a different method name. The constructor runs initData, which sets up the superclass first
 * and then keeps the context so same-package callbacks can read it through getChildContext.
 * emailVerify is the only method here that checks the stored login state before acting.
 */
package com.landenia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.common.lib.BaseApi;
import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.AileenRoleInfo;
import com.common.lib.entity.AileenServiceInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.sdk.AileenAnnouncementActivity;
import com.common.lib.sdk.AileenSDKRegisterActivity;
import com.common.lib.sdk.AileenSendEmailCodeActivity;
import com.common.lib.utils.LogUtil;

/**
 * 对外接口提供
 */
public class BaseChildApi extends BaseCommonApi implements BaseApi {
    private static final String TAG = "BaseChildApi";
    /**
     * Set only in initData and returned by getChildContext; it stays null until initData runs, and
     * a later initData call replaces it.
     */
    private  Context context;

    /**
     * 实例化util方法
     *
     * @param context
     */
    public BaseChildApi(Context context) {
        // Creating the object is itself the initialization: this one call sets up the superclass
        // and stores the context, so no separate initData call is needed afterwards.
        initData(context);
    }

    /**
     * 供同包回调读取 initData 时保存的 context
     */
    Context getChildContext() {
        // Package-private; LogoutCallback uses this value, not the superclass mContext, as the
        // context when it clears the saved login preferences.
        return context;
    }

    @Override
    public void initData(Context context) {
        LogUtil.i("==========initData==========");
        // Superclass setup runs before the field is assigned, so during this call getChildContext
        // still returns the previous value, which is null on first use.
        super.initData(context);
        this.context = context;
    }

    @Override
    public void destroySDK() {
        LogUtil.i("==========destroySDK==========");
        super.destroySDK();
    }

    @Override
    public void initGooglePay(Context context) {
        LogUtil.i("==========initGooglePay==========");
        super.initGooglePay(context);
    }

    @Override
    public void active(String path, ActiveListener activeListener) {
        LogUtil.i("==========active==========");
        super.active(path, activeListener);
    }

    @Override
    public void active(ActiveListener activeListener, Activity activity) {
        LogUtil.i("==========active==========");
        super.active(activeListener, activity);
    }
    @Override
    public void logout(LogoutListener logoutListener) {
        // Unlike its neighbours this override writes no log marker; all of the work happens in the
        // superclass.
        super.logout(logoutListener);
    }

    @Override
    public void googlePay(Context context, String  productId) {
        LogUtil.i("==========googlePay==========");
        super.googlePay(context, productId);
    }

    @Override
    public void checkGoogleOrder(String productId,String orderId, CosumerData orderInfo,
                                 AileenProductData aileenProductData, OnPayListener listener
    ) {
        LogUtil.i("==========checkGoogleOrder==========");
        super.checkGoogleOrder(productId,orderId, orderInfo, aileenProductData, listener);
    }
    @Override
    public void queryGoods(Context context) {
        LogUtil.i("==========queryGoods==========");
        super.queryGoods(context);
    }

    @Override
    public void consumeGoods(Context context,String sku, String productName, String orderData, CosumerData orderInfo,
                             AileenProductData aileenProductData, OnPayListener listener) {
        LogUtil.i("==========consumeGoods==========");
        super.consumeGoods(context,sku, productName, orderData, orderInfo, aileenProductData, listener);
    }

    @Override
    public void showFloatView(Context context) {
        super.showFloatView(context);
    }

    @Override
    public void hideFloatView(Context context) {
        super.hideFloatView(context);
    }

    @Override
    public void sdkRegister(Activity activity) {
        // Does not call the superclass; it only opens the registration screen from the given
        // activity.
        AileenSDKRegisterActivity.start(activity);
    }

    @Override
    public void sdkPay(Activity activity,String  productId, CosumerData cosumerData, PayListener payListener) {
        super.sdkPay(activity,productId, cosumerData, payListener);
    }

    @Override
    public void webPay(Activity activity,CosumerData cosumerData) {
        super.webPay(activity,cosumerData);
    }

    @Override
    public void emailVerify(Activity activity) {
        // With no stored user, a short toast asks the user to log in and nothing starts. This
        // guard also keeps the getUserInfo calls below from running on null.
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(activity, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(activity, AileenSendEmailCodeActivity.class);
        // The login channel and name reach the email-code screen as intent extras under the keys
        // login_channel and name.
        intent.putExtra("login_channel", DataStore.getInstance().getUserInfo().getLogin_channel());
        intent.putExtra("name", DataStore.getInstance().getUserInfo().getName());
        activity.startActivity(intent);
    }
    @Override
    public void exit(Activity activity) {
        super.exit(activity);
    }

    public void openAnnouncemt(Activity activity) {
        AileenAnnouncementActivity.launch(activity);
    }

    public void servicelogin(Context context, AileenServiceInfo serviceInfo, ServiceLoginListener serviceLoginListener) {
        // The public name servicelogin maps to the superclass method SeriveInfo, and the arguments
        // pass through unchanged.
        super.SeriveInfo(context, serviceInfo, serviceLoginListener);
    }

    @Override
    public void submitRoleInfo(Context context, AileenRoleInfo aileenRoleInfo, SubmitRoleinfoListener submitRoleinfoListener) {
        super.submitRoleInfo(context, aileenRoleInfo, submitRoleinfoListener);
    }

    @Override
    public void languageSwitch(Context context, String number) {
        super.languageSwitch(context, number);
    }

    @Override
    public void showGigtBag(Activity activity) {
        super.showGigtBag(activity);
    }

    @Override
    public void hideGigtBag(Activity activity) {
        super.hideGigtBag(activity);
    }

    @Override
    public void paySuccess(double amount, String currency, String orderId) {
        super.paySuccess(amount, currency, orderId);
    }

    @Override
    public void adjustSubimt(String token) {
        super.adjustSubimt(token);
    }
}
