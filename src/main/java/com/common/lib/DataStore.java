/*
 * Process-wide holder for SDK state: device and game parameters, the login flag, user and product
 * data, third-party keys and client ids, pay and login listeners, and the details of the payment
 * in progress. Callers write through setters that mostly return the same instance, so calls can be
 * chained, and read back with plain getters. Setters only assign, with no validation or copying.
 * Every class reaches the same values through getInstance; for example, ConsumeGoodsListener reads
 * the product data and PayResultListener reads the order id.
 */
package com.common.lib;

import android.content.Context;

import com.common.lib.entity.ActiveUrlInfo;
import com.common.lib.entity.AileenGameParams;
import com.common.lib.entity.AileenGiftInfo;
import com.common.lib.entity.AileenProductData;
import com.common.lib.entity.BindMobileBean;
import com.common.lib.entity.CosumerData;
import com.common.lib.entity.DeviceInfo;
import com.common.lib.entity.UserInfo;
import com.common.lib.listener.AppLoginListener;
import com.common.lib.listener.FloatAccountChangeListner;
import com.common.lib.listener.PayListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.auth.FirebaseAuth;

public class DataStore {
    private DeviceInfo deviceInfo;
    private AileenGameParams gameParams;
    /**
     * Starts as an empty DataBean, so getUrlData returns non-null before any set. clearData sets
     * it to null, not back to an empty bean, so callers after a clear must handle null.
     */
    private ActiveUrlInfo.DataBean urlData = new ActiveUrlInfo.DataBean();
    private boolean isLogin;
    /**
     * Keeps whatever Context is passed until it is replaced or cleared by clearData. Because the
     * singleton lives for the whole process, the stored Context stays reachable that long.
     */
    private Context context;
    /**
     * Logging defaults to on, and clearData leaves this flag as it is.
     */
    private boolean showLog = true;
    private UserInfo.DataBean userInfo;
    private AileenProductData productData;
    private FirebaseAuth mAuth;
    private FloatAccountChangeListner mFloatAccountChangeListner;
    private String googleClientId;
    private String afDevKey;
    private AppEventsLogger logger;
    private CosumerData cosumerData;
    private String baseUrl;
    private String aggregatepayId;
    private String platformId;
    private PayListener payListener;
    private AppLoginListener appLoginListener;
    private AileenGiftInfo giftInfo;
    private String sandBoxMode;
    private String weChatWapPay;
    private String orderId;
    private String developerPayload;
    private String googleAdId;
    private String requestUrl;
    private String product_price;
    private String oneStorePublicKey;
    private BindMobileBean bindMobileBean;

    private String aiHelpAppId;
    private String aiHelpAppkey;
    private String aiHelpDomain;
    private int firstPay;
    private String naverClientId;
    private String naverClientName;
    private String naverClientSecret;

    /**
     * Holder idiom: INSTANCE is built when InstanceHolder is first initialised, which happens on
     * the first getInstance call. JVM class initialisation runs that only once, so every caller
     * gets the same object.
     */
    private static class InstanceHolder {
        private static final DataStore INSTANCE = new DataStore();
    }

    public static DataStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Most session fields become null. afDevKey, googleClientId, baseUrl, requestUrl and
     * product_price become empty strings instead, so their getters return "" rather than null
     * afterwards. showLog, the pay and login listeners, the AiHelp, Naver and OneStore values and
     * firstPay are not reset and survive a clear.
     */
    public void clearData() {
        isLogin = false;
        deviceInfo = null;
        gameParams = null;
        urlData = null;
        context = null;
        userInfo = null;
        productData = null;
        mAuth = null;
        mFloatAccountChangeListner = null;
        afDevKey = "";
        googleClientId = "";
        logger = null;
        cosumerData = null;
        baseUrl = "";
        platformId = null;
        aggregatepayId = null;
        sandBoxMode = null;
        weChatWapPay = null;
        orderId = null;
        developerPayload = null;
        giftInfo = null;
        googleAdId = null;
        requestUrl = "";
        product_price = "";
        bindMobileBean = null;
    }

    /**
     * Setters return this so configuration can be chained, e.g.
     * getInstance().setContext(c).setBaseUrl(u).getBaseUrl() yields u.
     */
    public DataStore setContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return this.context;
    }

    public DataStore setDeviceInfo(DeviceInfo info) {
        deviceInfo = info;
        return this;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    public DataStore setGameParams(AileenGameParams gameParams) {
        this.gameParams = gameParams;
        return this;
    }

    /**
     * This is a plain flag, not derived from userInfo; setting one never changes the other.
     */
    public DataStore setLogin(boolean login) {
        isLogin = login;
        return this;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public AileenGameParams getGameParams() {
        return gameParams;
    }

    public DataStore setUrlData(ActiveUrlInfo.DataBean dataObj) {
        this.urlData = dataObj;
        return this;

    }

    public ActiveUrlInfo.DataBean getUrlData() {
        return urlData;
    }

    public boolean getShowLog() {
        return showLog;
    }

    public DataStore setShowLog(boolean show) {
        this.showLog = show;
        return this;
    }

    public DataStore setUserInfo(UserInfo.DataBean info) {
        userInfo = info;
        return this;
    }

    public UserInfo.DataBean getUserInfo() {
        return userInfo;
    }

    /**
     * ConsumeGoodsListener reads this when it forwards a consumed purchase to the server. It is
     * null until set and again after clearData.
     */
    public DataStore setProductData(AileenProductData data) {
        productData = data;
        return this;
    }

    public AileenProductData getProductData() {
        return productData;
    }

    public DataStore setAuth(FirebaseAuth mAuth) {
        this.mAuth = mAuth;
        return this;
    }

    public FirebaseAuth getAuth() {
        return mAuth;
    }

    public DataStore setFloatAccountChangeListener(FloatAccountChangeListner mFloatAccountChangeListner) {
        this.mFloatAccountChangeListner = mFloatAccountChangeListner;
        return this;
    }

    public FloatAccountChangeListner getFloatAccountChangeListener() {
        return mFloatAccountChangeListner;
    }

    public DataStore setGoogleClientId(String id) {
        this.googleClientId = id;
        return this;
    }

    public String getGoogleClientId() {
        return googleClientId;
    }

    /**
     * Like the other keys and ids here, it is held in memory only; nothing in this class persists
     * it.
     */
    public DataStore setAfDevKey(String id) {
        this.afDevKey = id;
        return this;
    }

    public String getAfDevKey() {
        return afDevKey;
    }

    public DataStore setFbLogger(AppEventsLogger logger) {
        this.logger = logger;
        return this;
    }

    public AppEventsLogger getFbLogger() {
        return this.logger;
    }


    public DataStore setCosumerData(CosumerData cosumerData) {
        this.cosumerData = cosumerData;
        return this;
    }

    public CosumerData getCosumerData() {
        return cosumerData;
    }

    public DataStore setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public DataStore setAggregatepayId(String aggregatepayId) {
        this.aggregatepayId = aggregatepayId;
        return this;
    }

    public String getAggregatepayId() {
        return aggregatepayId;
    }

    public DataStore setPlatformId(String platformId) {
        this.platformId = platformId;
        return this;
    }

    public String getPlatformId() {
        return platformId;
    }

    public DataStore setAiHelpAppId(String aiHelpAppId) {
        this.aiHelpAppId = aiHelpAppId;
        return this;
    }

    public String getAiHelpAppId() {
        return aiHelpAppId;
    }

    public DataStore setAiHelpAppkey(String aiHelpAppkey) {
        this.aiHelpAppkey = aiHelpAppkey;
        return this;
    }

    public String getAiHelpAppkey() {
        return aiHelpAppkey;
    }

    public DataStore setAiHelpDomain(String aiHelpDomain) {
        this.aiHelpDomain = aiHelpDomain;
        return this;
    }

    public String getAiHelpDomain() {
        return aiHelpDomain;
    }

    /**
     * Unlike most setters, this one and setAppLoginListener return void, so neither can be placed
     * inside a setter chain.
     */
    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }


    public PayListener getPayListener() {
        return payListener;
    }


    public void setAppLoginListener(AppLoginListener appLoginListener) {
        this.appLoginListener = appLoginListener;
    }

    public AppLoginListener getAppLoginListener() {
        return appLoginListener;
    }

    public DataStore setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public DataStore setGiftInfo(AileenGiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    public AileenGiftInfo getGiftInfo() {
        return giftInfo;
    }

    public DataStore setSandBoxMode(String sandBoxMode) {
        this.sandBoxMode = sandBoxMode;
        return this;
    }

    public String getSandBoxMode() {
        return sandBoxMode;
    }

    public DataStore setWeChatWapPay(String weChatWapPay) {
        this.weChatWapPay = weChatWapPay;
        return this;
    }

    public String getWeChatWapPay() {
        return weChatWapPay;
    }

    /**
     * Order id of the current payment. PayResultListener passes it to the pay listener's
     * paysuccess when the server confirms.
     */
    public DataStore setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public DataStore setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
        return this;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public DataStore setGoogleAdId(String googleAdId) {
        this.googleAdId = googleAdId;
        return this;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    /**
     * The price is kept as text with no numeric check here. PayResultListener later parses it with
     * Double.valueOf, using the API's own copy of the price.
     */
    public DataStore setProduct_price(String price) {
        this.product_price = price;
        return this;
    }

    public String getProduct_price() {
        return product_price;
    }

    public DataStore setOneStorePublicKey(String oneStorePublicKey) {
        this.oneStorePublicKey = oneStorePublicKey;
        return this;
    }

    public String getOneStorePublicKey() {
        return this.oneStorePublicKey;
    }

    public DataStore setBindMobileBean(BindMobileBean bindMobileBean) {
        this.bindMobileBean = bindMobileBean;
        return this;
    }

    public BindMobileBean getBindMobileBean() {
        return this.bindMobileBean;
    }

    /**
     * The Naver values are set individually; clearData leaves all three untouched.
     */
    public DataStore setNaverClientId(String naverClientId) {
        this.naverClientId = naverClientId;
        return this;
    }

    public String getNaverClientId() {
        return this.naverClientId;
    }

    public DataStore setNaverClientName(String naverClientName) {
        this.naverClientName = naverClientName;
        return this;
    }

    public String getNaverClientName() {
        return this.naverClientName;
    }

    public DataStore setNaverClientSecret(String naverClientSecret) {
        this.naverClientSecret = naverClientSecret;
        return this;
    }

    public String getNaverClientSecret() {
        return this.naverClientSecret;
    }
}
