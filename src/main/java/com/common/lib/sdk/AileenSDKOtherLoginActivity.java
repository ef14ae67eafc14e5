/*
 * Presents a login chooser that runs Google and Facebook sign-in and hands off to the fast-login
 * screen, the account-login screen, a service-terms web page or a language dialog. initViews looks
 * up views by resource name, bindListeners routes their clicks to onClick, and processLogic
 * creates the CommonLoginApi that carries out the third-party flows. A Google sign-in comes back
 * through onActivityResult into handleGoogleResult, which chooses a password and passes it with
 * the account to the helper. Every activity result is also forwarded to the helper's Facebook
 * handling. The back key does not close the screen; it reports a cancel to the app's login
 * listener.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.popupwindow.SwitchLanguageDialog;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.RandomUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * facebook 登录 google 登录 fast登录 华为账号 登录页面
 */
public class AileenSDKOtherLoginActivity extends BaseActivity {

    /**
     * 切换语言
     */
    private LinearLayout languageLayout;
    /**
     * Set by handleGoogleResult from the first saved account entry or a fresh random six-digit
     * value; it keeps its old value when the first saved entry is null.
     */
    String selectedPassword;
    String fbUserId;

    final String[] languageNames = {"简体中文", "英文", "繁体中文", "跟随系统"};

    final String[] localeCodes = {"zh_CN", "en", "zh_TW", "ko"};

    /**
     * A random six-digit value, computed once when this activity object is constructed.
     */
    String fbPassword = "" + RandomUtil.randomSixDigits();

    List<AileenSelectPhone> phoneList = null;

    /**
     * Saved account list read at the last Google result; null until handleGoogleResult has run.
     */
    private List<AileenSelectPhone> selectedPhones = null;

    /**
     * Opens this screen for a result with request code 1002 and CLEAR_TOP, after storing the
     * caller as DataStore's shared context; a null caller is ignored.
     */
    public static void start(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, AileenSDKOtherLoginActivity.class);
        // getExtras later reads the saved language through DataStore's context, so the context
        // must be stored before the screen starts.
        DataStore.getInstance().setContext(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1002);
    }

    private View googleLoginView;
    private View facebookLoginView;
    private View naverLoginView;
    private View fastLoginView;
    private View accountLoginView;
    private AppCompatCheckBox protocolCheckBox;
    private TextView serviceProtocolView;
    private View huaweiLoginView;
    CommonLoginApi loginHelper;
    private String loginChannel;
    private String language;

    /**
     * The saved list is read before the sign-in result is checked, so a password is chosen even
     * when sign-in fails. For example, a list of two saved entries gives the first entry's
     * password, while a null or empty list gives a new random six-digit string.
     */
    private void handleGoogleResult(Intent data) {
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        List<AileenSelectPhone> selectphone = SharedPreferenceUtil.getSelectBean(activity, "selectphone");

        selectedPhones = selectphone;
        if (selectphone != null && selectphone.size() > 0) {
            AileenSelectPhone phone = selectphone.get(0);
            if (phone != null) {
                selectedPassword = phone.getPassword();
            }
        } else {
            selectedPassword = "" + RandomUtil.randomSixDigits();
        }
        try {
            // getResult throws ApiException when the sign-in did not succeed; that path shows a
            // toast and dismisses the loading dialog that onClick opened.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            loginHelper.firebaseAuthWithGoogle(account, new GoogleLoginResultHandler(this), "1", selectedPassword);
        } catch (ApiException e) {
            Toast.makeText(this, R.string.google_service_null, Toast.LENGTH_SHORT).show();
            LoadingDialog.dismiss(3);
        }
    }

    /**
     * Marks DataStore as logged in and stores the user data only when both the parsed object and
     * its data part are non-null; unparseable JSON or missing data leaves the login state
     * unchanged.
     */
    final void saveUserInfo(String content_json) {
        UserInfo userInfo = FastJson.parseObject(content_json, UserInfo.class);
        if (userInfo != null && userInfo.getData() != null) {
            DataStore.getInstance().setLogin(true).setUserInfo(userInfo.getData());
        }
    }

    /**
     * Guards the Google and Facebook buttons: when a user is already logged in it shows a toast
     * and returns true, so the click does nothing more.
     */
    private boolean isAlreadyLoggedIn() {
        if (DataStore.getInstance().isLogin()) {
            Toast.makeText(this, R.string.account_has_logined, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    @Override
    protected void initViews() {
        googleLoginView = findViewByName("view_google_login");
        facebookLoginView = findViewByName("view_facebook_login");
        naverLoginView = findViewByName("view_naver_login");
        fastLoginView = findViewByName("view_fast_login");
        accountLoginView = findViewByName("view_account_login");
        protocolCheckBox = (AppCompatCheckBox) findViewByName("cb_login_protocol");
        serviceProtocolView = (TextView) findViewByName("tv_service_protocol");
        huaweiLoginView = findViewByName("view_huawei_login");
        languageLayout = (LinearLayout) findViewByName("login_language_cut");
    }

    /**
     * Resolves the language that is sent with the service-terms URL. With no saved language, the
     * system language is used. A saved "en" becomes "en_US", and any other saved value, such as
     * "zh_TW", is kept as it is; the early return only ends the method.
     */
    @Override
    protected void getExtras() {
        loginChannel = DataStore.getInstance().getUrlData().getShow_login_channel();
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(this))) {
            language = LocaleUtil.getSystemLanguage();
        } else {
            language = LanguagePrefs.getLanguage(DataStore.getInstance().getContext());
            if (language.equals("en")) {
                language = "en_US";
            } else {
                return;
            }
        }
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdk_other_login");
    }

    @Override
    protected void processLogic() {
        loginHelper = new CommonLoginApi(this);
    }

    @Override
    protected void bindListeners() {
        googleLoginView.setOnClickListener(this);
        facebookLoginView.setOnClickListener(this);
        naverLoginView.setOnClickListener(this);
        fastLoginView.setOnClickListener(this);
        accountLoginView.setOnClickListener(this);
        // Paint.setFlags replaces every paint flag with the underline flag, so anti-aliasing is
        // switched back on in the next line.
        serviceProtocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        serviceProtocolView.getPaint().setAntiAlias(true);
        serviceProtocolView.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
    }

    /**
     * Every result is passed to the Facebook handler whatever its request code; only RC_SIGN_IN
     * results go on to the Google handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginHelper.onFacebookResult(requestCode, resultCode, data);
        if (requestCode == BaseCommonApi.RC_SIGN_IN) {
            handleGoogleResult(data);
        }
    }

    /**
     * View ids are looked up by name through ResourceUtil because the layout is loaded by name.
     * The Google branch only starts sign-in; its outcome arrives later in onActivityResult.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceUtil.getViewId(this, "view_google_login")) {
            if (isAlreadyLoggedIn()) {
                return;
            }
            LoadingDialog.show(this);
            loginHelper.initGoogleLogin(this);
            loginHelper.googleLogin(this);
        } else if (v.getId() == ResourceUtil.getViewId(this, "view_facebook_login")) {
            if (isAlreadyLoggedIn()) {
                return;
            }
            loginHelper.facebookLogin(this, new FbOtherLoginListener(this));
        } else if (v.getId() == ResourceUtil.getViewId(this, "view_fast_login")) {
            // This screen closes before the next one starts, and overridePendingTransition(0, 0)
            // suppresses the close animation so the swap looks immediate.
            finish();
            overridePendingTransition(0, 0);
            AileenSDKFastLoginActivity.start(this);
            // Records that fast login has been used; the flag is saved after the fast-login screen
            // has been started.
            SharedPreferenceUtil.savePreference(this, "is_already_used_fast_login", true);
        } else if (v.getId() == ResourceUtil.getViewId(this, "view_account_login")) {
            finish();
            overridePendingTransition(0, 0);
            AileenSDKLoginActivity.start(this);
        } else if (v.getId() == ResourceUtil.getViewId(this, "tv_service_protocol")) {
            // The resolved language is appended as a query parameter, for example
            // "?language=en_US".
            new WebViewActivity.Builder().setContext(activity)
                    .setUrl(DataStore.getInstance().getUrlData().getService() + "?language=" + language)
                    .start();
        } else if (v.getId() == ResourceUtil.getViewId(this, "view_huawei_login")) {
            LoadingDialog.show(this);
        } else if (v.getId() == ResourceUtil.getViewId(this, "login_language_cut")) {
            new SwitchLanguageDialog(this).show();
        }
    }

    /**
     * The first back press (repeat count 0) is consumed: the app's login listener, if one is set,
     * gets onLogincancel, and returning true keeps the screen open. Repeated key events fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {
                DataStore.getInstance().getAppLoginListener().onLogincancel();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // loginHelper must already have been created by processLogic when onStart runs.
        loginHelper.onStart();
    }
}
