/*
 * Account menu that shows the current user and login type, shows which accounts are bound, and
 * starts binding for email, phone, Google, Facebook or the platform account. onCreate first
 * resolves the display language, then posts the saved token to fetch bind status, with the reply
 * going to BindStatusCallback. bindListeners reads the stored user info to pick the login icon and
 * which bind rows to show. onClick routes taps by view id, and a row whose bound flag is set
 * ignores the tap. Google and Facebook sign-in results return through onActivityResult, after
 * which a Google ID token is posted to bind that account.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.servicesystem.AileenServiceWorkorderActivity;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 菜单界面
 */
public class AileenMenuActivity extends BaseActivity {
    private LinearLayout customServiceLayout; //客服中心
    private TextView userIdText;//用户名
    private ImageView closeButton; //关闭界面按钮
    private LinearLayout switchAccountLayout;//切换用户
    private TextView privacyText;//隐私服务协议
    TextView platformBindText;//平台账号绑定
    private ImageView loginTypeIcon;//登录方式
    private View platformBindLayout;//玩家通行证绑定
    private View mailBindLayout;//邮箱绑定
    private View googleBindLayout;//谷歌账号绑定
    private View facebookBindLayout;//脸书账号绑定
    private RelativeLayout closeLayout;
    private RelativeLayout websiteLayout;
    TextView googleBindText;//谷歌账号绑定
    TextView facebookBindText;//脸书帳号绑定
    TextView mailBindText;//邮箱绑定/修改
    TextView phoneBindText;//手机号绑定
    /**
     * Read from preferences in loadBindStatus and reused for the support URL and the Google bind
     * request. It is an empty string when none is saved.
     */
    String token;
    /**
     * The style methods call equals on this value, so it must be assigned before they run.
     * loadBindStatus assigns it before it posts the bind-status request.
     */
    private String language;//当前选择的语言
    private String defaultUrl = "http://www.baidu.com/";
    String loginChannel;
    private CommonLoginApi loginApi;
    Context context = this;
    /**
     * Only created when a Facebook bind starts. Until then, onActivityResult skips forwarding to
     * it.
     */
    private CallbackManager callbackManager;//facebook回调
    private GoogleSignInClient googleSignInClient;
    //绑定状态
    Boolean mailBound = false;
    /**
     * All the bound flags start false, so each bind tap below goes ahead until something sets its
     * flag to true.
     */
    Boolean phoneBound = false;
    Boolean googleBound = false;
    Boolean facebookBound = false;
    Boolean platformBound = false;
    String userName;
    private int channelId;

    @Override
    protected void initViews() {
        customServiceLayout = (LinearLayout) findViewByName("ll_custom_service");
        switchAccountLayout = (LinearLayout) findViewByName("ll_switch_account");
        userIdText = (TextView) findViewByName("tv_user_id");
        privacyText = (TextView) findViewByName("tv_privace_protocol");
        closeButton = (ImageView) findViewByName("iv_close");
        platformBindText = (TextView) findViewByName("tv_platform_bind");
        googleBindText = (TextView) findViewByName("tv_google_bind");
        facebookBindText = (TextView) findViewByName("tv_facebook_bind");
        mailBindText = (TextView) findViewByName("tv_mail_bind");
        phoneBindText = (TextView) findViewByName("tv_phone_bind");
        loginTypeIcon = (ImageView) findViewByName("iv_login_type");
        platformBindLayout = findViewByName("ll_platform_bind");
        facebookBindLayout = findViewByName("ll_facebook_bind");
        googleBindLayout = findViewByName("ll_google_bind");
        mailBindLayout = findViewByName("ll_mail_bind");
        closeLayout = (RelativeLayout) findViewByName("iv_close_rl");
        websiteLayout = (RelativeLayout) findViewByName("website_rl");
        setTitleOrLogo(true, "");
    }

    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_menu");
    }

    @Override
    protected void processLogic() {
        loginApi = new CommonLoginApi(this);
    }

    @Override
    protected void bindListeners() {
        customServiceLayout.setOnClickListener(this);
        switchAccountLayout.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        mailBindText.setOnClickListener(this);
        platformBindText.setOnClickListener(this);
        facebookBindText.setOnClickListener(this);
        googleBindText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);
        phoneBindText.setOnClickListener(this);
        // Without stored user info, the name, icon and row visibility keep their layout defaults,
        // and userName and loginChannel stay null.
        if (DataStore.getInstance().getUserInfo() != null) {
            userName = DataStore.getInstance().getUserInfo().getName();
            Log.e("AileenMenuActivity","setListener: userName   -->   "+userName);
            if (!TextUtils.isEmpty(userName)) {
                userIdText.setText(userName);
            }
            channelId = DataStore.getInstance().getUserInfo().getChannel_id();
            loginChannel = DataStore.getInstance().getUserInfo().getLogin_channel();
            // Channels "1", "2" and "5" show the platform row and hide the Google, Facebook and
            // email rows. Channels "3" and "4" show Google and Facebook, hide the platform row and
            // leave the email row as the layout has it. Any other value changes neither the icon
            // nor the rows.
            if ("1".equals(loginChannel)) {
                loginTypeIcon.setImageResource(ResourceUtil.getDrawableId(context, "login_type_google"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);
            } else if ("2".equals(loginChannel)) {
                loginTypeIcon.setImageResource(ResourceUtil.getDrawableId(context, "login_type_facebook"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);
            } else if ("3".equals(loginChannel)) {
                loginTypeIcon.setImageResource(ResourceUtil.getDrawableId(context, "user_name"));
                googleBindLayout.setVisibility(View.VISIBLE);
                facebookBindLayout.setVisibility(View.VISIBLE);
                platformBindLayout.setVisibility(View.GONE);
            } else if ("4".equals(loginChannel)) {
                loginTypeIcon.setImageResource(ResourceUtil.getDrawableId(context, "login_type_visitor"));
                googleBindLayout.setVisibility(View.VISIBLE);
                facebookBindLayout.setVisibility(View.VISIBLE);
                platformBindLayout.setVisibility(View.GONE);
            } else if ("5".equals(loginChannel)) {
                loginTypeIcon.setImageResource(ResourceUtil.getDrawableId(context, "login_type_huawei"));
                googleBindLayout.setVisibility(View.GONE);
                facebookBindLayout.setVisibility(View.GONE);
                platformBindLayout.setVisibility(View.VISIBLE);
                mailBindLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs right after the base onCreate, so language and token are set before the
        // bind-status request goes out.
        loadBindStatus();
    }

    /**
     * 获取SDK绑定状态
     */
    private void loadBindStatus() {
        // Examples: a saved "en" becomes "en_US", a saved "zh_TW" is used unchanged, and nothing
        // saved gives whatever LocaleUtil.getSystemLanguage returns.
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
            language = LocaleUtil.getSystemLanguage();
        } else {
            language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            }
            Log.e("AileenMenuActivity","post:language " + language);
        }
        // The request body is the common parameters from CommonParamsBuilder plus the saved token.
        Map<String, String> commonParams = CommonParamsBuilder.build();
        token = (String) SharedPreferenceUtil.getPreference(this, "token", "");
        commonParams.put("token", token);

        UrlHttpUtil.post(Constant.DATA_SDK_GET_BIND_STATUS, commonParams, new BindStatusCallback(this));
    }

    /**
     * 设置绑定后的文字样式
     */
    void setBoundStyle(TextView textView) {
        // The label is chosen by exact language code. "zh_TW" gives traditional characters,
        // "en_US" or "en" gives English, and "zh_CN" or any other code gives the simplified label.
        // The text then turns grey.
        String label;
        if (language.equals("zh_CN")) {
            label = "【已绑定】";
        } else if (language.equals("zh_TW")) {
            label = "【已綁定】";
        } else if (language.equals("en_US") || language.equals("en")) {
            label = "【Bound】";
        } else {
            label = "【已绑定】";
        }
        textView.setText(label);
        textView.setTextColor(Color.parseColor("#6B6B6B"));
    }

    /**
     * 切换账号按钮文字
     */
    final void setChangeAccountStyle(TextView textView) {
        // All four branches build the same text: the Change_account_link string wrapped in 【】. The
        // result therefore depends only on which string resource the device locale selects, and
        // the colour is red.
        String label = "";
        if (language.equals("zh_CN")) {
            label = new StringBuilder().append("【").append(context.getString(R.string.Change_account_link)).append("】").toString();
        } else if (language.equals("zh_TW")) {
            label = new StringBuilder().append("【").append(context.getString(R.string.Change_account_link)).append("】").toString();
        } else if (language.equals("en_US") || language.equals("en")) {
            label = new StringBuilder().append("【").append(context.getString(R.string.Change_account_link)).append("】").toString();
        } else {
            label = new StringBuilder().append("【").append(context.getString(R.string.Change_account_link)).append("】").toString();
        }
        textView.setText(label);
        textView.setTextColor(Color.parseColor("#FF0E38"));
    }

    /**
     * 设置未绑定的按钮文字
     */
    void setGoBindStyle(TextView textView) {
        // Uses the same language choice as setBoundStyle, but with go-to-bind wording and red
        // text.
        String label;
        if (language.equals("zh_CN")) {
            label = "【前往绑定】";
        } else if (language.equals("zh_TW")) {
            label = "【前往綁定】";
        } else if (language.equals("en_US") || language.equals("en")) {
            label = "【Go to bind】";
        } else {
            label = "【前往绑定】";
        }
        textView.setText(label);
        textView.setTextColor(Color.parseColor("#FF0E38"));
    }

    /**
     * facebook配置
     */
    private void loginWithFacebook() {
        // callbackManager is created before the login starts, so onActivityResult has something to
        // forward the Facebook result to. Only the public_profile permission is requested.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions((Activity) context, Arrays.asList("public_profile"));
        // FacebookLoginCallback gets the outcome once callbackManager is fed from
        // onActivityResult.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    /**
     * 初始化谷歌账号配置
     */
    public void initGoogleClient(Context context) {
        // requestIdToken with the configured client id makes the signed-in account carry an ID
        // token, which handleGoogleSignInResult posts to the server. The email is requested as
        // well.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(DataStore.getInstance().getGoogleClientId()).requestEmail().build();
        googleSignInClient = GoogleSignIn.getClient(context, gso);
    }

    /**
     * 开启谷歌账号登录授权
     */
    private void startGoogleSignIn() {
        // This requires googleSignInClient, which the Google bind tap creates just before this
        // call.
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, BaseCommonApi.RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once the Facebook manager exists, every result goes to it, whatever the request code.
        // The Google check below is separate, so both can see the same result.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == BaseCommonApi.RC_SIGN_IN) {
            handleGoogleSignInResult(data);
        }
    }

    /**
     * Google登录回调
     */
    private void handleGoogleSignInResult(Intent data) {
        // getResult throws ApiException when sign-in failed or was cancelled. In that case the
        // user sees a toast and the loading dialog is dismissed.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            String idToken = account.getIdToken();
            Map<String, String> params = new HashMap<String, String>();
            // The bind request carries the saved token, the Google ID token, the user name and
            // login channel read in bindListeners, and channel_id fixed at "1" for Google.
            params.put("token", token);
            params.put("id_token", idToken);
            params.put("name", userName);
            params.put("channel_id", "1");
            params.put("login_channel", loginChannel);
            UrlHttpUtil.post(Constant.DATA_SDK_BINDTHIRDUSER, params, new GoogleLoginCallback(this));
        } catch (ApiException e) {
            Toast.makeText(context, R.string.google_service_null, Toast.LENGTH_SHORT).show();
            Log.w("AileenMenuActivity", "Google sign in failed", e);
            LoadingDialog.dismiss(3);
        }

    }

    @Override
    public void onClick(View v) {
        // Without URL data, every tap is blocked, including close, and a please-activate toast is
        // shown.
        if (DataStore.getInstance().getUrlData() == null) {
            Toast.makeText(context, R.string.please_active_first, Toast.LENGTH_SHORT).show();
            Toast.makeText(context, ResourceUtil.getStringId(context, "please_active_first"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (v.getId() == ResourceUtil.getViewId(context, "ll_vip_center")) {
            LogUtil.e("WebviewURL", DataStore.getInstance().getUrlData().getUser());
            WebViewActivity.Builder webBuilder = new WebViewActivity.Builder().setContext(context);
            webBuilder.setUrl(CommonParamsBuilder.buildUrl(DataStore.getInstance().getUrlData().getUser(), context)).start();
        } else if (v.getId() == ResourceUtil.getViewId(context, "ll_recharge")) {
            WebViewActivity.Builder webBuilder = new WebViewActivity.Builder().setContext(context);
            webBuilder.setUrl(CommonParamsBuilder.buildUrl(DataStore.getInstance().getUrlData().getPay(), context)).start();
        } else if (v.getId() == ResourceUtil.getViewId(context, "ll_custom_service")) {
            // The token is appended with "&", so a support URL such as "base?x=1" becomes
            // "base?x=1&token=abc". The result opens in AileenServiceWorkorderActivity with
            // request code 1009.
            String workorderUrl =  DataStore.getInstance().getUrlData().getSupport()+ "&token=" + token;
            LogUtil.e("AileenMenuActivity","onClick:workorderUrl   "+DataStore.getInstance().getUrlData().getSupport());
            Intent intent = new Intent(this, AileenServiceWorkorderActivity.class);
            intent.putExtra("url", workorderUrl);
            this.startActivityForResult(intent, 1009);
        } else if (v.getId() == ResourceUtil.getViewId(context, "ll_switch_account")) {
            // When the listener is set, it is told the account should switch. The menu closes
            // either way.
            if (DataStore.getInstance().getFloatAccountChangeListener() != null) {
                DataStore.getInstance().getFloatAccountChangeListener().onsuccess();
            }
            finish();
        } else if (v.getId() == ResourceUtil.getViewId(context, "tv_privace_protocol")) {
            //点击隐私协议与服务条款，打开带语言的网页
            WebViewActivity.Builder webBuilder = new WebViewActivity.Builder().setContext(context);
            // The current language is appended as a query, for example "?language=zh_TW". This
            // expects the privacy URL to have no query of its own.
            webBuilder.setUrl(DataStore.getInstance().getUrlData().getPrivacy() + "?language=" + language).start();
        } else if (v.getId() == ResourceUtil.getViewId(context, "iv_close") || v.getId() == ResourceUtil.getViewId(context, "iv_close_rl")) {
            // Both the icon and the area around it close the menu.
            finish();
        } else if(v.getId() == ResourceUtil.getViewId(context,"tv_mail_bind")){      //邮箱绑定.
            // A bound mail ignores the tap. Without user info the tap asks for a login first.
            // Otherwise the send-code page opens and the menu closes.
            if(mailBound){      //已绑定邮箱时不再处理
                return;
            }
            if (DataStore.getInstance().getUserInfo() == null) {
                Toast.makeText(context, R.string.please_login_first, Toast.LENGTH_SHORT).show();
                return;
            }
            //邮箱绑定.
            Intent intent = new Intent(context, AileenSendEmailCodeActivity.class);
            // The login channel and user name go to the send-code page as extras.
            intent.putExtra("login_channel",loginChannel);
            intent.putExtra("name",DataStore.getInstance().getUserInfo().getName());
            startActivity(intent);
            finish();
        }else if (v.getId() == ResourceUtil.getViewId(context, "tv_google_bind")) {      //谷歌账号绑定/修改
            if (googleBound) {//已绑定
                return;
            } else {
                // The Google client is rebuilt on each tap before the sign-in screen opens. The
                // result returns in onActivityResult under RC_SIGN_IN.
                initGoogleClient(context);
                startGoogleSignIn();
            }
        } else if (v.getId() == ResourceUtil.getViewId(context, "tv_facebook_bind")) {      //脸书账号绑定/修改
            if (facebookBound) {//已绑定
                return;
            } else {
                // Starts the Facebook login. Its result comes back through onActivityResult.
                loginWithFacebook();
            }
        } else if (v.getId() == ResourceUtil.getViewId(context, "tv_platform_bind")) {      //玩家通行证.
            // Unlike the email and phone taps, opening the platform bind screen leaves the menu
            // open.
            if(platformBound){
                return;
            }else{
                //直接跳转平台账号绑定界面.
                AileenSDKBindPlatformActivity.start((Activity) context);
            }
        } else if(v.getId() == ResourceUtil.getViewId(context, "website_rl")){
            // Opens the website URL from the URL data in AileenWebSiteActivity, then closes the
            // menu.
            Intent intent = new Intent(context, AileenWebSiteActivity.class);
            intent.putExtra("url", DataStore.getInstance().getUrlData().getWebsite());
            startActivity(intent);
            finish();
        } else if(v.getId() == ResourceUtil.getViewId(context,"tv_phone_bind")){      //手机绑定.
            // A bound phone ignores the tap. Otherwise the phone bind screen opens and the menu
            // closes.
            if(phoneBound){
                return;
            }else{
                //手机号绑定.
                BindPhoneActivity.start((Activity) context);
                finish();
            }
        }
    }
}
