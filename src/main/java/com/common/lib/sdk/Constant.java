/*
 * Relative endpoint paths with no leading slash, appended verbatim to DataStore's base URL by
 * UrlHttpUtil. A base ending in "/" gives ".../api/active". The strings are sent exactly as
 * written, spelling included, so any edit changes which endpoint is requested.
 */
package com.common.lib.sdk;

/**
 * Paths of the SDK server's endpoints; UrlHttpUtil joins each to DataStore's base URL.
 */
public class Constant {
    public static final String DATA_ACTIVE = "api/active";
    public static final String DATA_APP_LOGIN = "api/app_login";
    public static final String DATA_BIND_EMAIL = "api/bind_email";
    public static final String DATA_GENERATE_VCODE = "api/generate_vcode";
    public static final String DATA_LOGOUT = "api/logout";
    public static final String DATA_ONE_STORE_PURCHASE_VERIFY = "api/one_store_purchase_verify";
    public static final String DATA_PURCHASE_GOOGLEPAYVERIFY = "api/purchase_googlepayverify";
    public static final String DATA_PURCHASE_ORDERCHECKPAY = "api/purchase_ordercheckpay";
    public static final String DATA_PURCHASE_VERIFY = "api/purchase_verify";
    public static final String DATA_SDK_BINDMOBILE = "api/sdk_bindmobile";
    public static final String DATA_SDK_BINDTHIRDUSER = "api/sdk_bindthirduser";
    /**
     * FbUpdatePasswordActivity posts name, old_password, new_password and confirm_password here.
     */
    public static final String DATA_SDK_CHANGEPWDBEFORELOGIN = "api/sdk_changepwdbeforelogin";
    public static final String DATA_SDK_CHECK_LOGIN_STATUS = "api/sdk_check_login_status";
    public static final String DATA_SDK_DISCOUNTPOP = "api/sdk_discountpop";
    public static final String DATA_SDK_FINDPSWSENDEMAIL = "api/sdk_findpswsendemail";
    public static final String DATA_SDK_GETBINDMOBILEPOPUPCONF = "api/sdk_getbindmobilepopupconf";
    public static final String DATA_SDK_GETCODENUMBER = "api/sdk_getcodenumber";
    public static final String DATA_SDK_GETCOMMENTGIFT = "api/sdk_getcommentgift";
    public static final String DATA_SDK_GETCOMMENTGIFTACT = "api/sdk_getcommentgiftact";
    public static final String DATA_SDK_GETNAMEBYDEVICE = "api/sdk_getnamebydevice";
    public static final String DATA_SDK_GETUSERSTAUS = "api/sdk_getuserstaus";
    /**
     * FbLoginAafetyActivity posts the stored token here, and EmailBindStatusCallback handles the
     * reply.
     */
    public static final String DATA_SDK_GET_BIND_STATUS = "api/sdk_get_bind_status";
    public static final String DATA_SDK_LOGIN = "api/sdk_login";
    public static final String DATA_SDK_PLATFORM_BIND = "api/sdk_platform_bind";
    public static final String DATA_SDK_REFRESH_TOKEN = "api/sdk_refresh_token";
    public static final String DATA_SDK_REGISTER = "api/sdk_register";
    public static final String DATA_SDK_SERVICE_LOING = "api/sdk_service_loing";
    public static final String DATA_SDK_UPDATEGAMEUSERINFO = "api/sdk_updategameuserinfo";
    public static final String DATA_SDK_USER_RESETPWD = "api/sdk_user_resetpwd";
    public static final String DATA_SENDMSG = "api/sendmsg";
    public static final String DATA_SEND_EMAIL_VCODE = "api/send_email_vcode";
}
