/*
 * Logs in with an account and password, with Google or with Facebook. attemptLogin checks the
 * inputs, updates the remembered credentials and the comma-separated account history, and posts a
 * login handled by LoginCallback. Social logins go through CommonLoginApi. The Google result comes
 * back in onActivityResult and is passed to handleGoogleResult, while every result is also offered
 * to the Facebook handler. The saved account list under "selectphone" feeds both the dropdown
 * popup and restoreCachedAccount, which refills the inputs from processLogic, onNewIntent and
 * onResume. The back key does nothing here; the back layout is handled by
 * LoginToOtherClickListener.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.RemoveUserinfoListner;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.AccountPopupWindow;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.AileenCircleImageView;
import com.common.lib.widget.LoadingDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.List;

public class AileenSDKLoginActivity extends BaseActivity {


    EditText passwordEdit, accountEdit;
    private TextView loginButton;   //登录
    private View registerButton, forgotText, nameListButton, accountSecurityText;   //注册账号，忘记密码，名单列表,账号安全
    private ImageView googleButton, facebookButton; //google登录，facebook登录
    private AileenCircleImageView avatarImage;  //显示头像
    CheckBox rememberCheck;  //记住密码
    private RelativeLayout backLayout;
    private View backButton;   //返回上一级界面
    private View loginView;  // login_view  idss为了下拉列表
    private Boolean isshow = false;
    /**
     * These listeners are built when the object is created and are given this activity; the popup
     * set up in getExtras uses them.
     */
    private RemoveUserinfoListner removeUserListener = new RemoveUserInfoCallback(this);  //删除列表信息
    private PopupWindow.OnDismissListener dismissListener = new AccountPopupDismissListener(this);  //与显示列表popupwindow联合使用
    private AdapterView.OnItemClickListener itemClickListener = new AccountItemClickListener(this);  //与显示列表popupwindow联合使用
    CommonLoginApi socialLoginHelper; //google facebook登录封装接口
    ImageView passwordToggle;
    String password;
    String account;
    private String cachedAccount;     //缓存账号
    private String cachedPassword;  //密码
    private String[] accountHistory;   //账号历史记录
    AccountPopupWindow<AileenSelectPhone> accountPopup = null;    //展示账号列表弹窗
    List<AileenSelectPhone> cachedPhones = null;
    private List<AileenSelectPhone> phoneList = null; //账号来源集合
    /**
     * Copied from isshow, so it starts as false; each tap on the name-list button flips it and
     * shows or hides the popup.
     */
    Boolean popupVisible = isshow;

    /**
     * 登录activity
     */
    public static void start(Activity activity) {
        // Stores the caller as the shared DataStore context, which the register branch of onClick
        // later uses to start the next screen, then starts this screen with request code 1002.
        if (activity != null) {
            Intent intent = new Intent(activity, AileenSDKLoginActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//在同一个回退栈中，如果task已经存在该Activity ，就将存在的activity置于栈顶
            activity.startActivityForResult(intent, 1002);
        }

    }

    /**
     * getResult throws ApiException when sign-in failed. That path shows a toast and closes the
     * loading dialog opened on the Google button tap. On success the account goes on to
     * firebaseAuthWithGoogle with the "google" tag.
     */
    private void handleGoogleResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        try {
            GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
            LogUtil.e("AileenSDKLoginActivity", "onGoogleLoginResult: google sign-in succeeded");
            socialLoginHelper.firebaseAuthWithGoogle(googleSignInAccount, new LoginResultListener(this), "google", "");
        } catch (ApiException e) {
            Toast.makeText(this, R.string.google_service_null, Toast.LENGTH_SHORT).show();
            LoadingDialog.dismiss(3);
        }

    }
    /**
     * 账号登录
     */
    private void loginWithChannel(String channel) {
        // Sends the fields filled in by attemptLogin together with the common parameters.
        // channel_id is "3" here and the channel string comes from the caller. The loading dialog
        // is left for the callback side.
        LoadingDialog.show(this);
        HashMap<String, String> data = CommonParamsBuilder.build();
        data.put("name", account);
        data.put("password", password);
        data.put("channel", channel);
        data.put("channel_id", "3");
        UrlHttpUtil.post(Constant.DATA_SDK_LOGIN, data, new LoginCallback(this));
    }

    /**
     * 账号登录请求
     */
    private void attemptLogin() {
        // Each failed check shows its own toast and returns, in this order: empty account, empty
        // password, account shorter than 6, password shorter than 6.
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.login_account_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (account.length() < 6) {
            Toast.makeText(this, R.string.login_account_less6, Toast.LENGTH_SHORT).show();
            return;
        } else if (password.length() < 6) {
            Toast.makeText(this, R.string.login_psd_less6, Toast.LENGTH_SHORT).show();
            return;
        } else {

            // When "remember" is unchecked, both stored values are overwritten with empty strings
            // rather than left as before.
            if (rememberCheck.isChecked()) {
                SharedPreferenceUtil.savePreference(this, "account", account);
                SharedPreferenceUtil.savePreference(this, "psd", password);
            } else {
                SharedPreferenceUtil.savePreference(this, "account", "");
                SharedPreferenceUtil.savePreference(this, "psd", "");
            }
            // History is one comma-joined string. Wrapping it in commas matches whole entries
            // only. For example, history "alice01,bob123" and account "bob12": ",alice01,bob123,"
            // does not contain ",bob12,", so the history becomes "bob12,alice01,bob123". An
            // account already in the list keeps its place.
            String accountTotal = (String) SharedPreferenceUtil.getPreference(this, "account_history_list", "");
            if (TextUtils.isEmpty(accountTotal)) {
                accountTotal = account;
                SharedPreferenceUtil.savePreference(this, "account_history_list", accountTotal);
            } else {
                if (!("," + accountTotal + ",").contains("," + account + ",")) {  //历史记录中没有该账号时加到最前
                    accountTotal = account + "," + accountTotal;
                    SharedPreferenceUtil.savePreference(this, "account_history_list", accountTotal);
                }
            }

            loginWithChannel("krw");
        }

    }

    @Override
    protected void initViews() {
        passwordToggle = (ImageView) findViewByName("iv_vpsd");
        passwordEdit = (EditText) this.findViewByName("et_user_psd");
        loginButton = (TextView) findViewByName("tv_login");
        accountEdit = (EditText) findViewByName("et_user_name");
        rememberCheck = (CheckBox) findViewByName("cb_remember_psd");
        registerButton = findViewByName("ll_register");
        googleButton = (ImageView) findViewByName("iv_google_login");
        facebookButton = (ImageView) findViewByName("iv_facebook_login");
        forgotText = findViewByName("tv_forgot_psd");      //忘记密码
        avatarImage = (AileenCircleImageView) findViewByName("iv_account");
        nameListButton = findViewByName("iv_login_name_list");   //账户名单列表
        backButton = findViewByName("iv_login_back");
        loginView = findViewByName("login_view");   //弹框对齐
        backLayout = (RelativeLayout) findViewByName("iv_login_back_rl");
        accountSecurityText = findViewByName("account_security");  //账号安全
        // This view gets its own listener object instead of going through onClick.
        findViewByName("fr_select").setOnClickListener(new LoginPasswordVisibilityToggle(this)) ;
setTitleOrLogo(true,"");
    }


    @Override
    protected void getExtras() {
        // Loads the saved account list and builds the dropdown from it; restoreCachedAccount reads
        // the same field.
        cachedPhones = SharedPreferenceUtil.getSelectBean(activity, "selectphone");
        accountPopup = new AccountPopupWindow<AileenSelectPhone>(this, cachedPhones, itemClickListener, removeUserListener);   //弹框对齐
        accountPopup.setOnDismissListener(dismissListener);

    }


    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdk_login");
    }

    @Override
    protected void processLogic() {
        // Refills the inputs first, then creates the helper that onActivityResult and the social
        // buttons depend on.
        restoreCachedAccount();
        socialLoginHelper = new CommonLoginApi(this);

    }

    @Override
    protected void bindListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        forgotText.setOnClickListener(this);
        accountSecurityText.setOnClickListener(this);
        backLayout.setOnClickListener(new LoginToOtherClickListener(this));
        nameListButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first offered to the Facebook handler; only the Google sign-in request
        // code also goes to handleGoogleResult.
        socialLoginHelper.onFacebookResult(requestCode, resultCode, data);
        if (requestCode == BaseCommonApi.RC_SIGN_IN) {
            handleGoogleResult(data);

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(this, "tv_login")) {  //账号登录
            // Ignores the tap with a toast while DataStore reports an active login.
            if (DataStore.getInstance().isLogin()) {
                Toast.makeText(this, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
                return;
            }
            attemptLogin();
        }
        if (v.getId() == ResourceUtil.getViewId(this, "ll_register")) {  //跳转注册页面
            // Starts registration from the shared DataStore context rather than from this
            // activity, with no transition animation, and closes this screen.
            AileenSDKRegisterActivity.start((Activity) DataStore.getInstance().getContext());
            overridePendingTransition(0, 0);
            finish();
        }
        if (v.getId() == ResourceUtil.getViewId(this, "iv_login_name_list")) {   //账号列表信息
            if (popupVisible) {
                popupVisible = false;
                if (accountPopup != null) {
                    accountPopup.dismiss();
                }

            } else {
                popupVisible = true;
                if (accountPopup != null) {
                    // Drops the popup below login_view so it lines up with the input area.
                    accountPopup.showAsDropDown(loginView);  //弹框对齐
                }
            }
        }

        if (v.getId() == ResourceUtil.getViewId(this, "iv_google_login")) {  //google 登录
            if (DataStore.getInstance().isLogin()) {   //账号是否已登录
                Toast.makeText(this, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
                return;
            }
            // The dialog opened here is closed on the failure path in handleGoogleResult.
            LoadingDialog.show(this);
            socialLoginHelper.initGoogleLogin(this);
            socialLoginHelper.googleLogin(this);
        }
        if (v.getId() == ResourceUtil.getViewId(this, "iv_facebook_login")) {  //facebook登录
            if (DataStore.getInstance().isLogin()) {   //账号是否已登录
                Toast.makeText(this, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
                return;
            }
            socialLoginHelper.facebookLogin(this, new FacebookLoginHandler(this));
        }
        if (v.getId() == ResourceUtil.getViewId(this, "tv_forgot_psd")) {  //忘记密码
            // Without URL data from DataStore, the password screen is not opened and a
            // device-not-active message is shown.
            if (DataStore.getInstance().getUrlData() == null) {
                Toast.makeText(this, R.string.device_not_active, Toast.LENGTH_SHORT).show();//设备未激活
                return;
            }
            Intent intent = new Intent(this, AileenChangePasswordActivity.class);
            intent.putExtra("type", "1");
            this.startActivityForResult(intent, 1009);
            finish();
        }
        if (v.getId() == ResourceUtil.getViewId(this, "account_security")) {   //账号安全入口

            Intent intent = new Intent(this, AileenAccountsecurityActivity.class);
            intent.putExtra("type", "2");
            this.startActivityForResult(intent, 1009);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty stored history splits into an array holding one empty string, not an empty
        // array.
        accountHistory = ((String) SharedPreferenceUtil
                .getPreference(this, "account_history_list", "")).split(",");  //分隔符为","(逗号)


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads the saved list so the refill below uses current data when the screen is reused
        // through CLEAR_TOP.
        cachedPhones = SharedPreferenceUtil.getSelectBean(activity, "selectphone");
        restoreCachedAccount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("AileenSDKLoginActivity", "onRestart: 重新打开activity   ");
    }

    /**
     * 账号密码输入框预设值
     */
    private void restoreCachedAccount() {
        // Uses the first saved entry. A null or empty list leaves the inputs as they are. An entry
        // with an empty name clears both inputs.
        if (cachedPhones != null && cachedPhones.size() > 0) {
            AileenSelectPhone lastAccount = cachedPhones.get(0);
            this.cachedAccount = lastAccount.getName();
            this.cachedPassword = lastAccount.getPassword();
            LogUtil.e("AileenSDKLoginActivity", "setRememberAccount:  cacheaccount--- >  " + this.cachedAccount);
            if (!TextUtils.isEmpty(this.cachedAccount)) {
                accountEdit.setText(this.cachedAccount);
                passwordEdit.setText(this.cachedPassword);
            } else {
                accountEdit.setText(null);
                passwordEdit.setText(null);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Because this runs on every resume, any text typed before leaving is replaced whenever a
        // saved list exists.
        restoreCachedAccount();
        LogUtil.e("AileenSDKLoginActivity", "onResume: 重新打开activity   ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("AileenSDKLoginActivity", "onStart: 重新打开activity   ");
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
