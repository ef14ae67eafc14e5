/*
 * Acts as the SDK's single entry point. It loads manifest configuration into the DataStore
 * singleton, then drives login, device activation, Google Play purchases, role reporting and
 * logout, each through a server request with a callback object. initData must run first, because
 * later methods read the device info, game params, Google client id and base URL it stores. Login
 * state lives in two places that must stay in step: the DataStore login flag, and the preference
 * keys token, token_expire and key_login_res. The package-private final methods give the callback
 * classes a way back into this instance; of them, only cleanLoginCache is called from here.
 */
package com.common.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.common.lib.entity.AileenGameParams;
import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.AileenRoleInfo;
import com.common.lib.entity.AileenServiceInfo;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.DeviceInfo;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.ActiveListener;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.CheckLoginStatusListener;
import com.common.lib.listener.FaceBookLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.LogoutListener;
import com.common.lib.listener.OnPayListener;
import com.common.lib.listener.PayListener;
import com.common.lib.listener.ServiceLoginListener;
import com.common.lib.listener.SubmitRoleinfoListener;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.AileenExitDialog;
import com.common.lib.sdk.AileenEmailVerifyActivity;
import com.common.lib.sdk.AileenSDKOtherLoginActivity;
import com.common.lib.sdk.AileenSDKProtocolActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.utils.AppUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.DeviceInfoUtil;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.FloatMenuManager;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.Md5Util;
import com.common.lib.utils.PriceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;
import com.common.lib.widget.giftbagwidget.FloatWindowManager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCommonApi implements BaseApi {

    /**
     * Context given to initGooglePay. saveProductInfo and onGetProductInfoError use it for toasts
     * and for continuing the purchase, so it is null until initGooglePay has run.
     */
    Context payContext;

    /**
     * Request code for the Google sign-in screen. The host activity's onActivityResult must match
     * it before passing the account to firebaseAuthWithGoogle or tokenSign.
     */
    public static final int RC_SIGN_IN = 9001;

    /**
     * Set by initData and initGoogleAuth. googleLogout and firebaseAuthWithGoogle cast it to
     * Activity, and saveLoginResult, logout(listener) and sdkPay read preferences through it.
     */
    public Context mContext;
    private static final String TAG = "Google Login";
    /**
     * Assigned only in initGoogleAuth. onStart and firebaseAuthWithGoogle use it without a null
     * check.
     */
    public FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    ServiceConnection mServiceConn;
    /**
     * Null until initGooglePay builds it. querySkuDetails and queryPurchases check for null, but
     * handlePurchase does not.
     */
    BillingClient billingClient;
    public String product_price;
    public int firstPay;
    /**
     * Stored by querySkuDetails so the asynchronous billing callbacks can reach the current
     * order's role data and listener.
     */
    CosumerData cosumerData ;
    PayListener payListener;
    SkuDetails skuDetails = null;
    public String developerPayload = "";
    /**
     * Reset to 0 each time initGooglePay builds a new billing client.
     */
    public int retryTimes = 0;
    private String naverUrl =  "https://openapi.naver.com/v1/nid/me";

    public int activateRetries = 0;
    public int activeRuns = 0;

    /**
     * Created once with this instance and attached to every BillingClient that initGooglePay
     * builds, so purchase updates from any client arrive here.
     */
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchaseUpdateListener(this);
    /**
     * Recreated on each facebookLogin. Until the first call it stays null, and onFacebookResult
     * drops results.
     */
    private CallbackManager callbackManager;
    private final Handler handler = new ProductInfoHandler(this);

    @Override
    public void initData(Context context) {
        // Assigned before the early return, so a repeated call still switches the context used by
        // later methods.
        mContext = context;
        // Game params being present means initialization already happened, so repeated calls skip
        // re-reading configuration and re-creating the sign-in client.
        if (DataStore.getInstance().getGameParams() != null) {
            return;
        }
        // The context must be in DataStore before saveConfigParams runs. initGoogleAuth must come
        // after saveConfigParams, because initGoogleLogin reads the Google client id that it
        // stores.
        DataStore.getInstance().setContext(context);
        saveConfigParams(context);
        initFaceBookLogger(context);
        initGoogleAuth(context);
    }

    /**
     * 读取 manifest meta-data 中的基础配置信息
     * @param context
     */
    public void saveConfigParams(Context context) {
        // Every value starts empty, so a failed package lookup or a missing metaData bundle still
        // stores empty strings in DataStore.
        String pid = "";
        String gid = "";
        String companyid = "";
        String sdkUrl = "";
        String googleLoginServerId ="";
        String afDevKey = "";
        String naverClientId ="";
        String naverClientSecret ="";
        String naverClientName = "";
        String oneStorePublicKey = "";
        String aihelpAppkey ="";
        String aihelpAppId = "";
        String aihelpDomain = "";
        String platformId = "";
        String ggAggregatePayId = "";
        String sandboxModel ="";
        String wapPayKey = "";
        boolean showLog = true;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                // Concatenating with an empty string turns a missing key into the text "null" and
                // a numeric value such as 1024 into "1024". Callers therefore never see a Java
                // null, but can see the literal "null".
                pid = info.metaData.get("PID") + "";
                gid = info.metaData.get("GID") + "";
                companyid = info.metaData.get("COMPANY_ID") + "";
                googleLoginServerId = info.metaData.get("GOOGLE_CLIENT_ID") +"";
                afDevKey = info.metaData.get("AF_DEV_KEY") + "";
                naverClientId = info.metaData.get("NAVER_CLIENT_ID") + "";
                naverClientSecret = info.metaData.get("NAVER_CLIENT_SECRET") + "";
                naverClientName = info.metaData.get("NAVER_CLIENT_NAME") + "";
                oneStorePublicKey = info.metaData.get("ONE_STORE_PUBLIC_KEY") + "";
                aihelpAppkey = info.metaData.get("AIHELP_APPKEY") +"";
                aihelpAppId = info.metaData.get("AIHELP_APPID") + "";
                aihelpDomain = info.metaData.get("AIHELP_DOMAIN") + "";
                platformId = info.metaData.get("PLATFROM_ID") + "";
                ggAggregatePayId = info.metaData.get("AGGREGATE_PAY_CODE") + "";
                sandboxModel = info.metaData.get("SAND_BOX_MODE") + "";
                wapPayKey = info.metaData.get("SAND_BOX_MODE") + "";
                // Only the exact value "1" selects the test base URL. Anything else, including an
                // absent key (read as "null"), selects the production one.
                String isDebug = info.metaData.get("DEBUG_MODE") + "";
                if (isDebug.equals("1")) {
                    sdkUrl = "http://test-api.sdk.example/";
                } else {
                    sdkUrl = "https://api.sdk.example/";
                }
                // Logging stays on unless SHOW_LOG is exactly "0". An absent key yields "null",
                // which keeps logging enabled.
                showLog = !(info.metaData.get("SHOW_LOG") + "").equals("0");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed. Execution continues with the empty defaults, so
            // DataStore still gets a non-null game params object.
            e.printStackTrace();
        }
        // This object is always created, whatever the manifest holds. initData later uses its
        // presence as the already-initialized flag.
        AileenGameParams gameParams = new AileenGameParams();
        gameParams.setPid(pid);
        gameParams.setGid(gid);
        gameParams.setCompany_id(companyid);
        // Device details come from the device utilities rather than the manifest. addDeviceMessage
        // and activation copy them into requests.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setVersion(AppUtil.getVersion(context));
        deviceInfo.setRefer("android");
        deviceInfo.setDevice_manufacturer(DeviceInfoUtil.getManufacturer());
        deviceInfo.setDevice_model(DeviceInfoUtil.getModel());
        deviceInfo.setDevice_id(DeviceInfoUtil.getDeviceId(context));
        deviceInfo.setSystem_version(DeviceInfoUtil.getOsVersion());
        // The log switch is applied before DataStore is filled, so later logging follows the
        // manifest setting.
        LogUtil.setProLog(showLog);
        DataStore.getInstance()
                .setDeviceInfo(deviceInfo)
                .setGameParams(gameParams)
                .setGoogleClientId(googleLoginServerId)
                .setAfDevKey(afDevKey)
                .setNaverClientId(naverClientId)
                .setNaverClientSecret(naverClientSecret)
                .setNaverClientName(naverClientName)
                .setOneStorePublicKey(oneStorePublicKey)
                .setAiHelpAppkey(aihelpAppkey)
                .setAiHelpAppId(aihelpAppId)
                .setAiHelpDomain(aihelpDomain)
                .setBaseUrl(sdkUrl)
                .setPlatformId(platformId)
                .setAggregatepayId(ggAggregatePayId)
                .setSandBoxMode(sandboxModel)
                .setWeChatWapPay(wapPayKey)
                .setShowLog(showLog);

    }

    /**
     * 初始化 facebook 事件记录器
     * @param context
     */
    private void initFaceBookLogger(Context context) {
        // The logger is created only once. logPurchaseEvent reuses it and makes one lazily if this
        // never ran.
        if (DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            DataStore.getInstance().setFbLogger(logger);
        }
    }

    /**
     * Also replaces mContext and the Firebase instance, so calling it alone re-targets the sign-in
     * client to a new context.
     */
    public void initGoogleAuth(Context context) {
        mContext = context;
        mAuth = FirebaseAuth.getInstance();
        initGoogleLogin(context);
    }

    @Override
    public void initGoogleLogin(Context context) {

        // Requests an ID token for the configured client id. That token is what
        // firebaseAuthWithGoogle and tokenSign read from the returned account.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(DataStore.getInstance().getGoogleClientId())
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     *   初始化谷歌支付
     * @param context
     */
    @Override
    public void initGooglePay(Context context) {
        // The Billing library's builder needs pending purchases enabled before build. Connecting
        // is asynchronous, and BillingStateListener receives the outcome.
        payContext = context;
        retryTimes = 0;
        billingClient = BillingClient.newBuilder(context).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingStateListener(this));

    }

    /**
     * 是否已经登录
     * @param context
     * @param listener
     */
    @Override
    public void checkIsLogin(Context context, AppLoginListener listener) {
        // The listener is stored first, so screens started below can report a login through
        // DataStore.
        DataStore.getInstance().setAppLoginListener(listener);
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        LogUtil.e(TAG, "checkIsLogin: token   ---  >   " + token);
        if (!TextUtils.isEmpty(token)) {
            // token_expire holds seconds. A cached login counts only if more than one day remains.
            // For example, with the clock at 1,700,000,000 s the expiry must exceed 1,700,086,400,
            // so a token ending in 12 hours is cleared and the login screen shown. A stored 0
            // means no cache.
            long overdue = (long) SharedPreferenceUtil.getPreference(context, "token_expire", 0L);
            if (overdue != 0 && overdue > System.currentTimeMillis() / 1000 + 60 * 60 * 24) {
                String response = (String) SharedPreferenceUtil.getPreference(context, "key_login_res", "");
                LogUtil.e(TAG, "checkIsLogin:response   --- >  " + response);
                UserInfo userInfo = FastJson.parseObject(response, UserInfo.class);
                // If the cached response does not parse into user data, the method returns without
                // calling the listener and without opening a login screen.
                if (userInfo == null || userInfo.getData() == null) {
                    return;
                }
                if(userInfo != null && userInfo.getData() != null ) {
                    DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
                }
                // Reports login type 1 and the float-ball switch. getUrlData must already be
                // non-null at this point.
                listener.onLoginSuccess(response, 1, DataStore.getInstance().getUrlData().getBall_switch());
                if(userInfo != null && userInfo.getData() != null && userInfo.getData().getToken() != null && userInfo.getData().getId() != null) {
                    // The token refresh runs after success has been reported. Its outcome is
                    // handled by RefreshTokenCallBack.
                    refreshLoginToken(context,userInfo.getData().getToken(),userInfo.getData().getId());
                }
                return;
            } else {
                // A stale or missing expiry clears the flag and all three cached keys, then falls
                // through to the login screens.
                cleanLoginCache(context);
            }
        }
        // The protocol screen is shown until agreement is stored. After that the login screen
        // opens directly, which needs the context to be an Activity.
        if (!(boolean) SharedPreferenceUtil.getPreference(context, "is_agree_protocol", false)) {
            context.startActivity(new Intent(context, AileenSDKProtocolActivity.class));
        } else {
            AileenSDKOtherLoginActivity.start((Activity) context);
        }
    }



    public  void checkLoginStatus(String uid , CheckLoginStatusListener listener){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        // Sends only user_id, without the common parameters that other requests start from.
        UrlHttpUtil.post(Constant.DATA_SDK_CHECK_LOGIN_STATUS, params, new CheckLoginStatusCallBack(this, listener));
    }

    private void refreshLoginToken(Context context,String token , String uid) {
        // Starts from the common parameter set and adds the cached token and user id.
        HashMap params = CommonParamsBuilder.build();
        params.put("token",token);
        params.put("user_id",uid);
        UrlHttpUtil.post(Constant.DATA_SDK_REFRESH_TOKEN, params, new RefreshTokenCallBack(this, context));
    }

    /**
     * 谷歌登录
     *
     * @param activity
     */
    @Override
    public void googleLogin(Activity activity) {
        // Guards run in order: sign-in not initialized, then already logged in. Either one shows a
        // toast and starts no intent.
        if (mGoogleSignInClient == null) {
            Toast.makeText(activity, R.string.google_not_init, Toast.LENGTH_SHORT).show();
            return;
        }
        if (DataStore.getInstance().isLogin()) {
            Toast.makeText(activity, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result returns to the host activity under RC_SIGN_IN. This class does not receive it
        // directly.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 谷歌登出
     */
    @Override
    public void googleLogout() {
        // Firebase is signed out first, then the Google client. The completion listener is tied to
        // mContext, which must be an Activity.
        if (mAuth != null && mAuth.getCurrentUser() != null) {
            mAuth.signOut();
        }
        if (mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener((Activity) mContext, new SignOutCompleteListener(this));
        }
    }

    /**
     * facebooklogin  .
     */
    @Override
    public void facebookLogin(Activity activity, FaceBookLoginListener listener) {
        if (DataStore.getInstance().isLogin()) {
            Toast.makeText(activity, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return;
        }
        // Login is started before the callback is registered. This works because results arrive
        // later, through onFacebookResult, into this manager.
        callbackManager = CallbackManager.Factory.create();
        // Only public_profile is requested, which matches fbTokenSign sending an empty email.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginAdapter(this, listener));
    }

    /**
     * facebooklogout
     */
    @Override
    public void facebookLogout() {

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Logs out only when a current token exists and has not expired. Otherwise it does
        // nothing.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            LoginManager.getInstance().logOut();
        }
    }

    /**
     * 用 facebook 的 access token 登录
     */
    @Override
    public void fbTokenSign(AppLoginListener listener, String type, String password) {
        Map params = CommonParamsBuilder.build();
        // Falls back to an empty name when no profile or profile name is available, so name and
        // nickname are never null.
        Profile profile = Profile.getCurrentProfile();
        String name;
        if (profile != null && profile.getName() != null) {
            name = profile.getName();
        } else {
            name = "";
        }
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Needs a current access token. Without a completed Facebook login, getCurrentAccessToken
        // returns null and this line throws.
        params.put("id_token", accessToken.getToken());
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("id", accessToken.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The user id travels as a small JSON string such as {"id":"123"}, not as separate fields.
        params.put("user_info", userInfo.toString());
        params.put("name", name);
        params.put("email", "");
        params.put("nickname", name);
        params.put("channel_id", "2");
        params.put("password", password);
        addDeviceMessage(params);
        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new FacebookLoginCallback(this, listener));
    }


    /**
     * facebook回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onFacebookResult(int requestCode, int resultCode, Intent data) {
        // Forwards only when facebookLogin has created a manager. Otherwise the result is ignored.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void firebaseAuthWithGoogle(final GoogleSignInAccount acct, final AppLoginListener listener, final String type, String password) {
        LogUtil.d(TAG, "firebaseAuthWithGoogle:" + acct.getId());

        // Builds a Firebase credential from the Google ID token alone, with no access token.
        // Sign-in then finishes asynchronously in GoogleSignInCompleteListener, which receives the
        // account, listener, type and password.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener((Activity) mContext, new GoogleSignInCompleteListener(this, acct, listener, type, password));
    }

    public void onStart() {
        // Signs out any Firebase user left from an earlier session. mAuth must already be set by
        // initGoogleAuth.
        if (mAuth.getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }
    }


    /**
     * 用 id_token 登录（channel_id 为 5）
     */
    public void validateIdToken(String token, final AppLoginListener listener) {
        // Logs in with a raw ID token using channel 5, plus the common and device parameters.
        Map params = CommonParamsBuilder.build();
        params.put("channel_id", "5");
        params.put("id_token", token);
        addDeviceMessage(params);
        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new LoginCallback(this, listener));
    }

    /**
     * 添加设备参数
     *
     * @param params
     */
    private void addDeviceMessage(Map params) {
        //设备数据：版本号 version、device、device_brand（品牌）、device_model（型号）、device_id（设备ID）、device_os
        if (DataStore.getInstance() != null) {
            // Reads the DeviceInfo stored by saveConfigParams. It must be non-null, so initData
            // has to run before any login request.
            params.put("version", DataStore.getInstance().getDeviceInfo().getVersion());
            params.put("device", DataStore.getInstance().getDeviceInfo().getDevice());
            params.put("device_brand", DataStore.getInstance().getDeviceInfo().getDevice_brand());
            params.put("device_model", DataStore.getInstance().getDeviceInfo().getDevice_model());
            params.put("device_id", DataStore.getInstance().getDeviceInfo().getDevice_id());
            params.put("device_os", DataStore.getInstance().getDeviceInfo().getSystem_version());
            params.put("refer", "android");
        }
    }

    @Override
    public void active(ActiveListener listener, Activity activity) {
        // Adjust may not have an advertising id yet, in which case this is null and the retry task
        // receives null.
        String adid = Adjust.getAdid();
        // gdid works on its own thread, so the google_adid read next is whatever was stored before
        // this call, possibly empty.
        gdid(activity);
        String googleAdid = (String) SharedPreferenceUtil.getPreference(activity, "google_adid", "");
        LogUtil.e("adid --- > " + adid);
        // Activation runs off the calling thread, inside ActiveRetryTask.
        new Thread(new ActiveRetryTask(this, adid, activity, googleAdid, listener)).start();
    }

    /**
     *  激活接口
     * @param adid
     * @param listener
     */
    @Override
    public void active(String adid, ActiveListener listener) {
        // Stores the adid on the shared DeviceInfo so later requests read it. getDeveloperPayload
        // sends it with each order.
        DataStore.getInstance().getDeviceInfo().setAdid(adid);
        HashMap params = CommonParamsBuilder.build();
        params.put("isPortait", "1");
        UrlHttpUtil.post(Constant.DATA_ACTIVE, params, new RetryingActivateCallback(this, listener, adid));
    }

    /**
     *  激活接口
     * @param activity
     */
    public void postActive(Activity activity,String adid, ActiveListener listener) {
        DataStore.getInstance().getDeviceInfo().setAdid(adid);
        HashMap params = CommonParamsBuilder.build();
        params.put("isPortait", "1");
        // Unlike the other active overload, this one adds the stored Google advertising id to the
        // request.
        String google_adid = (String) SharedPreferenceUtil.getPreference(activity, "google_adid", "");
        params.put("google_adid",google_adid);
        UrlHttpUtil.post(Constant.DATA_ACTIVE, params, new ActivateCallback(this, activity, listener));
    }

    @Override
    public void tokenSign(final GoogleSignInAccount acct, final AppLoginListener listener, final String type, final String password) {
        LogUtil.e(TAG, "tokenSign:idtoken--- >   " + acct.getIdToken());
        // Sends the Google account's ID token and profile fields. Any profile field the account
        // did not grant may go as null.
        Map params = CommonParamsBuilder.build();
        params.put("id_token", acct.getIdToken());
        params.put("name", acct.getDisplayName());
        params.put("email", acct.getEmail());
        params.put("nickname", acct.getGivenName());
        params.put("channel_id", type);
        params.put("channel_id", "1");
        params.put("password", password);

        addDeviceMessage(params);
        UrlHttpUtil.post(Constant.DATA_APP_LOGIN, params, new AppLoginCallback(this, listener));
    }
    //////////////////////////////////////////支付////////////////////////////////////////////////
    /**
     *   查询商品详情
     * @param activity
     * @param productId
     * @param consumerData
     * @param listener
     */

    public void querySkuDetails(final Activity activity, final String productId, final CosumerData consumerData, final PayListener listener) {
        // Without a billing client it only shows a toast. The consumer data and listener are kept
        // only when the client exists.
        if(billingClient != null){
            cosumerData = consumerData;
            payListener = listener;
            // The owned-items query and the details query both run asynchronously, and their
            // results come back on other threads.
            queryPurchases();
            final List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            // A one-item, in-app details query runs on a new thread. The runnable gets this
            // instance and the activity for handling the result.
            new Thread(new QuerySkuDetailsRunnable(this, params, activity)).start();
        }else{
            Toast.makeText(activity, R.string.Google_Pay_initialization_failed, Toast.LENGTH_SHORT).show();
        }

    }

    public void queryPurchases() {
        // A client that is not ready is only logged. The query is still issued below.
        if (billingClient != null && !billingClient.isReady()) {
            LogUtil.i(TAG, "queryPurchases: BillingClient is not ready");
        }
        if(billingClient != null){
            LogUtil.i(TAG, "queryPurchases: INAPP");
            billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchaseQueryListener(this));
        }
    }


    /**
     * 支付
     *
     * @param context
     * @param productId
     */
    @Override
    public void googlePay(Context context, String productId) {
        // Payment starts by asking the server for an order. The productId argument is passed on,
        // but the order uses DataStore's product data.
        getDeveloperPayload(context, productId);
    }


    /***
     * Google支付前先从服务器获取developerPayload
     */
    private void getDeveloperPayload(final Context context, String productId) {
        // Product data comes from saveProductInfo, so the details query must have finished before
        // this runs.
        AileenProductData skuDetails = DataStore.getInstance().getProductData();
        UserInfo.DataBean userInfo = null;
        CosumerData consumerData = null;
        // Without user info or role data, the method shows a toast and closes the payment activity
        // before any dialog or request.
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(context, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
            return;
        }
        userInfo = DataStore.getInstance().getUserInfo();
        if (DataStore.getInstance().getCosumerData() == null) {
            Toast.makeText(context, R.string.role_info_not_find, Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
            return;
        }
        consumerData = DataStore.getInstance().getCosumerData();
        // A loading dialog opens before the request, so PayCallback is what must close it.
        LoadingDialog.show(context);
        Map<String, String> params = CommonParamsBuilder.build();
        params.put("user_id", userInfo.getId());
        params.put("token", userInfo.getToken());
        params.put("gid", consumerData.getGame_id());
        params.put("cp_sid", consumerData.getCpsid());
        params.put("role_id", consumerData.getRole_id());
        params.put("role_name", consumerData.getRole_name());
        params.put("product_id", skuDetails.getId());
        params.put("product_name", skuDetails.getTitle());
        params.put("extension", consumerData.getExtension());
        params.put("adid", DataStore.getInstance().getDeviceInfo().getAdid());
        params.put("pay_channel_id", "1");
        // If parsing throws, price_amount is sent as 0.0. The raw micros string from
        // saveProductInfo, such as "4990000", is the input.
        double parsePrice = 0;
        try {
            parsePrice = PriceUtil.parsePrice(skuDetails.getPrice_amount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("price_amount", "" + parsePrice);
        params.put("product_price", skuDetails.getPrice());
        params.put("currency_code", skuDetails.getPrice_currency_code());
        // The log is written before device_id is added, so it omits that field.
        LogUtil.e("谷歌支付请求  --- >  " + params.toString());
        if (DataStore.getInstance() != null && DataStore.getInstance().getDeviceInfo() != null) {
            String device_id = DataStore.getInstance().getDeviceInfo().getDevice_id();
            params.put("device_id", device_id);
        }
        UrlHttpUtil.post(Constant.DATA_PURCHASE_ORDERCHECKPAY, params, new PayCallback(this, context));
    }

    @Override
    public void consumeGoods(final Context context, String skuDetails, String product_ids, String ecpay_json, CosumerData data, AileenProductData productData, OnPayListener listener) {
        // Runs in a new thread through MainThreadRunner, carrying the product ids, payment JSON,
        // role data, product data and listener.
        new Thread(new MainThreadRunner(this, product_ids, ecpay_json, data, productData, listener)).start();
    }

    /**
     * 消耗已购买的商品
     * @param purchase
     */
    final void handlePurchase(Purchase purchase) {
        // Consumes by purchase token, which under the Billing library lets the same in-app item be
        // bought again. billingClient must be non-null here.
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The listener keeps the purchase, so the consume result can be tied back to it.
        ConsumeGoodsListener listener = new ConsumeGoodsListener(this, purchase);
        billingClient.consumeAsync(consumeParams, listener);
    }


    public void logPurchaseEvent(AileenProductData data, Context context) {
        // Creates the logger on demand, so a purchase can be logged even if initData never ran.
        if (DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            DataStore.getInstance().setFbLogger(logger);
        }
        double parsePrice = PriceUtil.parsePrice(data.getPrice_amount());
        // A parse result of -1 means no purchase event is logged.
        if (parsePrice == -1) {
            return;
        }
        BigDecimal amount = BigDecimal.valueOf(parsePrice);
        // The code must be a valid ISO 4217 currency. Otherwise Currency.getInstance throws.
        Currency currency = Currency.getInstance(data.getPrice_currency_code());
        Bundle param = new Bundle();
        param.putString("content_type", "inapp");
        param.putString("content_id", data.getId());
        DataStore.getInstance().getFbLogger().logPurchase(amount, currency, param);
    }


    public void checkNewGoogleOrder(String inApp_purchase_data, String inApp_data_signature, final CosumerData
            consumerData, final AileenProductData productData, final OnPayListener callBack) {
        // Builds a plain map without the common parameters. It differs from checkGoogleOrder by
        // adding the stored developer payload and posting to a different endpoint.
        Map params = new HashMap<String, String>();
        params.put("inapp_purchase_data", inApp_purchase_data);
        params.put("inapp_data_signature", inApp_data_signature);
        params.put("consumer_data", FastJson.toJson(consumerData).toString());
        params.put("product_data", FastJson.toJson(productData).toString());
        params.put("developer_payload", DataStore.getInstance().getDeveloperPayload());
        LogUtil.e(TAG, "checkGoogleOrder: developerPayload  --- >  " + DataStore.getInstance().getDeveloperPayload());
        // The callback receives all inputs, so it can resend the same receipt if needed.
        UrlHttpUtil.post(Constant.DATA_PURCHASE_GOOGLEPAYVERIFY, params, new CheckNewOrderCallback(this, inApp_purchase_data, inApp_data_signature, consumerData, productData, callBack));
    }

    @Override
    public void checkGoogleOrder(String inApp_purchase_data, String inApp_data_signature, final CosumerData
            consumerData, final AileenProductData productData, final OnPayListener callBack) {
        Map params = new HashMap<String, String>();
        params.put("inapp_purchase_data", inApp_purchase_data);
        params.put("inapp_data_signature", inApp_data_signature);
        params.put("consumer_data", FastJson.toJson(consumerData).toString());
        params.put("product_data", FastJson.toJson(productData).toString());
        // Same receipt fields as checkNewGoogleOrder, but without the developer payload.
        UrlHttpUtil.post(Constant.DATA_PURCHASE_VERIFY, params, new CheckOrderCallback(this, inApp_purchase_data, inApp_data_signature, consumerData, productData, callBack));
    }

    public void checkOneStoreOrder(final String purchaseData,
                                   final String purchaseSignature,
                                   final String paymentCode,
                                   final String developerPayload,
                                   final OnPayListener callBack) {
        // The developer payload is sent under consumer_data and the payment code under app_id. The
        // callback receives all inputs.
        Map params = new HashMap<String, String>();
        params.put("purchaseData", purchaseData);
        params.put("purchaseSignature", purchaseSignature);

        params.put("app_id", paymentCode);
        params.put("consumer_data", developerPayload);

        UrlHttpUtil.post(Constant.DATA_ONE_STORE_PURCHASE_VERIFY, params, new CheckOneStoreOrderCallBack(this,purchaseData,purchaseSignature,paymentCode,developerPayload,callBack));
    }

    @Override
    public void paySuccess(double payCurrencyAmountDouble, String payCurrencyCode, String productId) {
    }

    @Override
    public void emailVerify(Activity activity) {
        activity.startActivity(new Intent(activity, AileenEmailVerifyActivity.class));
    }

    public void gdid(Activity activity) {
        // Advertising-id lookup needs a worker thread, so it runs in AdIdFetcher. Callers cannot
        // rely on a result immediately afterwards.
        new Thread(new AdIdFetcher(this, activity)).start();
    }

    @Override
    public void SeriveInfo(Context context, AileenServiceInfo aileenServiceInfo, ServiceLoginListener listener) {
        // The server must rebuild this exact string, in this order, to check the sign. For
        // example, sid 1, role_id 100 and role_name Bob give "sid=1&role_id=100&role_name=Bob||"
        // followed by the fixed suffix, and that is MD5-hashed to hex. role_level is sent but not
        // signed.
        String checkString = "sid=" + aileenServiceInfo.getSid() + "&role_id=" + aileenServiceInfo.getRole_id() + "&role_name=" + aileenServiceInfo.getRole_name() + "||" + "SIGN_SALT_PLACEHOLDER";
        String sign = Md5Util.md5Hex(checkString.getBytes());
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        Map params = CommonParamsBuilder.build();
        params.put("token", token);
        params.put("sid", aileenServiceInfo.getSid());
        params.put("role_name", aileenServiceInfo.getRole_name());
        params.put("role_level", aileenServiceInfo.getRole_level());
        params.put("role_id", aileenServiceInfo.getRole_id());
        params.put("sign", sign);
        UrlHttpUtil.post(Constant.DATA_SDK_SERVICE_LOING, params, new ServiceLoginCallBack(this, listener));
    }

    public void logout(Context context, LogoutListener listener) {
        LogUtil.i("==========logout==========");
        // When not logged in, it finishes every activity and returns without calling the listener.
        if (!DataStore.getInstance().isLogin()) {
            ActivityStack.getInstance().finishAll();
            return;
        }
        // Local Google and Facebook sessions end before the server call, whatever the server
        // answers.
        googleLogout();
        facebookLogout();
        Map<String, String> params = new HashMap<>();
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        params.put("token", token);
        // Unlike the listener-only overload, this one passes the context to its callback and reads
        // the token through that context.
        UrlHttpUtil.post(Constant.DATA_LOGOUT, params, new LogoutCacheCallBack(this,listener, context));
    }

    @Override
    public void logout(LogoutListener listener) {
        LogUtil.i("==========logout==========");
        if (!DataStore.getInstance().isLogin()) {
            ActivityStack.getInstance().finishAll();
            return;
        }
        googleLogout();
        facebookLogout();
        Map<String, String> params = new HashMap<>();
        // Reads the token through mContext, so initData must have set it.
        String token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");
        params.put("token", token);
        UrlHttpUtil.post(Constant.DATA_LOGOUT, params, new LogoutCallBack(this,listener));
    }

    final void cleanLoginCache(Context context) {
        // Clears exactly the state checkIsLogin reads. An expiry of 0 makes the next check treat
        // the cache as absent.
        DataStore.getInstance().setLogin(false);
        SharedPreferenceUtil.savePreference(context, "token_expire", 0L);
        SharedPreferenceUtil.savePreference(context, "token", "");
        SharedPreferenceUtil.savePreference(context, "key_login_res", "");
    }

    final void saveLoginResult(String response) {
        try {
            UserInfo userInfo = FastJson.parseObject(response, UserInfo.class);
            // Only a response with code 1 is stored. The raw response is kept, so checkIsLogin can
            // parse it again on the next launch.
            if (userInfo != null && userInfo.getCode() == 1) {
                if (userInfo != null && userInfo.getData() != null) {
                    DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
                }
                SharedPreferenceUtil.savePreference(mContext, "key_login_res", response);
                SharedPreferenceUtil.savePreference(mContext, "token", userInfo.getData().getToken());
                // The expiry is stored as the server returned it. checkIsLogin compares it with
                // the current time in seconds.
                SharedPreferenceUtil.savePreference(mContext, "token_expire", userInfo.getData().getToken_expire());
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so callers get no signal that saving failed.
            e.printStackTrace();
        }
    }

    /**
     * 上报角色信息
     * @param context
     * @param aileenRoleInfo
     * @param listener
     */
    @Override
    public void submitRoleInfo(Context context, AileenRoleInfo aileenRoleInfo, SubmitRoleinfoListener listener) {
        Log.e(TAG, "SeriveInfo: 区服上报开始");
        // Sends the cached token with the role fields. Unlike SeriveInfo, it adds no sign.
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        Map params = CommonParamsBuilder.build();
        params.put("token", token);
        params.put("sid", aileenRoleInfo.getSid());
        params.put("role_name", aileenRoleInfo.getRole_name());
        params.put("role_level", aileenRoleInfo.getRole_level());
        params.put("role_id", aileenRoleInfo.getRole_id());
        UrlHttpUtil.post(Constant.DATA_SDK_UPDATEGAMEUSERINFO, params, new SubmitRoleInfoCallBack(this, listener));
    }

    @Override
    public void hideFloatView(Context context) {
        FloatMenuManager.getInstance().hideFloatMenu();
    }

    @Override
    public void showFloatView(Context activity) {
        // The menu is shown only when the server's ball switch equals 1. getUrlData must be
        // non-null.
        if (1 == DataStore.getInstance().getUrlData().getBall_switch()) {
            FloatMenuManager.getInstance().showFloatMenu(activity);
        }
    }

    @Override
    public void destroySDK() {
        FloatMenuManager.getInstance().destroyFloatView();
        // The float view is destroyed before the shared store is cleared.
        DataStore.getInstance().clearData();
    }

    @Override
    public void setOnFloatAccountChangeListener(FloatAccountChangeListner listener) {
        DataStore.getInstance().setFloatAccountChangeListener(listener);
    }

    @Override
    public void showGigtBag(Activity activity) {


        getCommentGift(activity);
    }

    public void getCommentGift(Activity activity ) {
        // Requests gift data with the cached token. GiftBagCallback handles the result against the
        // activity.
        String token = (String) SharedPreferenceUtil.getPreference(activity, "token", "");
        Map params = CommonParamsBuilder.build();
        params.put("token", token);
        UrlHttpUtil.post(Constant.DATA_SDK_GETCOMMENTGIFT, params, new GiftBagCallback(this, activity));
    }

    @Override
    public void hideGigtBag(Activity activity) {
        FloatWindowManager.getInstance().reset(activity);
    }


    /**
     * adjust 事件上报
     */

    @Override
    public void adjustSubimt(String token) {
        // The argument is an Adjust event token and is tracked at once, with no extra parameters.
        Adjust.trackEvent(new AdjustEvent(token));
    }
    /**
     * 打开网页支付，未登录时提示先登录
     */
    @Override
    public void webPay(Activity activity,CosumerData data) {
        // The web payment page opens only for a logged-in user. Otherwise a toast asks for login.
        if (DataStore.getInstance().getUserInfo() == null) {
            Toast.makeText(activity, R.string.please_login_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // The page URL is built from the server's pay URL plus the activity and role data.
        new WebViewActivity.Builder().setContext(activity).setUrl(CommonParamsBuilder.build(DataStore.getInstance().getUrlData().getPay(), activity, data)).start();
    }
    /*****
     * sdkpay  充值
     * @param activity
     * @param productId
     * @param data
     * @param listener
     */
    @Override
    public void sdkPay(Activity activity, String productId, CosumerData data, PayListener listener) {
        // Sends a GET with the cached token and the app version as ver2. GooglePayCallBack
        // receives the product id and role data to continue the purchase.
        HashMap params = CommonParamsBuilder.build();
        params.put("token", (String) SharedPreferenceUtil.getPreference(mContext, "token", ""));
        params.put("ver2", DataStore.getInstance().getDeviceInfo().getVersion());
        UrlHttpUtil.get(Constant.DATA_SDK_DISCOUNTPOP, params, new GooglePayCallBack(this,activity,listener,data,productId));
    }

    @Override
    public void sdkRegister(Activity activity) {
    }

    final void saveProductInfo(SkuDetails skuDetails) {
        // A null details result means the product is not configured. The method shows a toast and
        // closes the payment activity.
        if(skuDetails == null){
            Toast.makeText(payContext,R.string.produce_id_not_config,Toast.LENGTH_SHORT).show();
            ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
            return;
        }
        try {
            String productId = skuDetails.getSku();
            String price = skuDetails.getPrice();
            String title = skuDetails.getTitle();
            // Micros are the price times 1,000,000, so 4.99 is stored as "4990000".
            String priceAmount = skuDetails.getPriceAmountMicros() + "";
            String currencyCode = skuDetails.getPriceCurrencyCode();
            AileenProductData productData = new AileenProductData();
            productData.setId(productId);
            productData.setPrice(price);
            productData.setTitle(title);
            productData.setPrice_amount(priceAmount);
            productData.setPrice_currency_code(currencyCode);
            // The product is stored before googlePay runs, because getDeveloperPayload reads it
            // back from DataStore. payContext must already be set.
            DataStore.getInstance().setProductData(productData);
            googlePay(payContext, DataStore.getInstance().getProductData().getId());
        } catch (Exception e) {
        }
    }
    @Override
    public void exit(Activity activity) {
        new AileenExitDialog(activity).show();
    }

    final void onGetProductInfoError(int responseCode) {
        // The codes follow BillingClient.BillingResponseCode: 1 user canceled, 2 service
        // unavailable, 3 billing unavailable, 4 item unavailable, 5 developer error, 6 error, 7
        // already owned, 8 not owned. Any other code shows no toast.
        switch (responseCode) {
            case 1:
                Toast.makeText(payContext, R.string.user_cancel, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(payContext, R.string.please_check_net, Toast.LENGTH_SHORT).show();
                break;

            case 3:
                Toast.makeText(payContext, R.string.type_not_support, Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(payContext, R.string.product_not_sale_yet, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(payContext, R.string.params_error, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(payContext, R.string.seriousness_error, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(payContext, R.string.already_owned, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(payContext, R.string.not_own_product, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
        LogUtil.e("--->支付", "response:" + responseCode);
        queryGoods(payContext);
        // Whatever the code, the payment activity is closed after logging.
        ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
    }

    @Override
    public void languageSwitch(Context context, String language) {
        // Only zh_CN, zh_TW and en_US are accepted. Any other value, or an empty one, is ignored
        // without saving or broadcasting.
        if(!TextUtils.isEmpty(language)&&(language.equals("zh_CN")||(language.equals("zh_TW")||(language.equals("en_US"))))){
            LanguagePrefs.setLanguage(context,language);
            // After saving the language, a broadcast with a refresh message goes out so receivers
            // registered for this action can reload text.
            Intent intent = new Intent("com.example.action");
            intent.putExtra("msg", "EVENT_REFRESH_LANGUAGE");
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void  queryGoods(Context context){

   }


}
