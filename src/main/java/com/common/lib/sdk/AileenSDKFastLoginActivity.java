/*
 * Registers a quick account. On opening, the screen asks the server for a name tied to the device
 * through FastLoginCallback. fillSavedAccount fills the name and password boxes with a preset name
 * or a generated one and a saved or random password. "Start game" needs the protocol box checked,
 * then applies the usual length checks and posts a registration handled by
 * FastLoginResponseCallback. saveLoginScreenshot writes an image of the login panel after storage
 * permission is granted. The first back key press reports a cancelled login to the app listener
 * and does not close the screen.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.BaseCommonApi;
import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.LogUtil;
import com.common.lib.utils.RandomUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.ImageSaveUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.HashMap;

public class AileenSDKFastLoginActivity extends BaseActivity {

    private EditText identifyCodeEdit;
    private ImageView passwordToggle;
    private EditText passwordEdit;
    private View startGameButton;
    private EditText nameEdit;
    private View backButton;
    private View fastLoginLayout;
    private RelativeLayout backLayout;
    private View accountSecurityView;
    private CheckBox protocolCheck;
    private TextView protocolText;
    private String language;

    /**
     * Stores the caller in DataStore as the shared context, which later calls read back. It then
     * starts this screen with request code 1014.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, AileenSDKFastLoginActivity.class);
            DataStore.getInstance().setContext(activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//在同一个回退栈中，如果task已经存在该Activity ，就将存在的activity置于栈顶
            activity.startActivityForResult(intent, 1014);
        }

    }

    /**
     * 通过设备获取账号名
     */
    private void fetchDeviceName() {
        // The device-name request sends only the common parameters built by CommonParamsBuilder.
        HashMap<String, String> data = CommonParamsBuilder.build();
        UrlHttpUtil.post(Constant.DATA_SDK_GETNAMEBYDEVICE, data, new FastLoginCallback(this));
    }

    private String userName, fastAccount, fastPassword;  //用户名，快速登录上次保存账号，上次保存的密码
    /**
     * savedName is the preset account name; fillSavedAccount generates a name whenever it is
     * empty.
     */
    String password, savedName;  //密码，预设账号名

    /**
     * 最初账号密码输入框预设值
     */
    final void fillSavedAccount() {
        fastAccount = (String) SharedPreferenceUtil.getPreference(activity, "account_fast", "");
        fastPassword = (String) SharedPreferenceUtil.getPreference(activity, "psw_fast", "");
        // With the "NG" prefix, a generated name passes the six-character minimum in attemptLogin
        // whenever the random part has at least four characters.
        userName = TextUtils.isEmpty(savedName) ? "NG" + RandomUtil.randomEightDigits() : savedName;
        // Reuses the last saved quick-login password when there is one; otherwise it turns
        // RandomUtil.randomSixDigits() into a string.
        password = TextUtils.isEmpty(fastPassword) ? "" + RandomUtil.randomSixDigits() : fastPassword;
        nameEdit.setText(userName);
        passwordEdit.setText(password);
    }

    /**
     * 快速登录
     */
    private void registerAccount() {
        // The loading dialog is opened here but not closed in this class.
        LoadingDialog.show(activity);
        HashMap<String, String> data = CommonParamsBuilder.build();
        data.put("name", userName);
        data.put("password", password);
        // This screen has no confirmation field, so the same password is sent as both password and
        // password_2.
        data.put("password_2", password);
        data.put("channel_id", "4");

        UrlHttpUtil.post(Constant.DATA_SDK_REGISTER, data, new FastLoginResponseCallback(this));

    }

    /**
     * Applies the same checks as the other login screens, in order: empty name, empty password,
     * name shorter than 6, password shorter than 6. Only input that passes all four reaches
     * registerAccount.
     */
    private void attemptLogin() {
        userName = nameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        int resId = 0;
        if (TextUtils.isEmpty(userName)) {
            resId = R.string.login_account_null;
        } else if (TextUtils.isEmpty(password)) {
            resId = R.string.login_psd_null;
        } else {
            if (userName.length() < 6) {
                resId = R.string.login_account_less6;
            } else if (password.length() < 6) {
                resId = R.string.login_psd_less6;
            } else {
                registerAccount();
                return;
            }
        }
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 生成图片形式保存用户设备上
     */
    void saveLoginScreenshot() {
        // Saves the fast-login panel as an image in ImageSaveUtil's default location;
        // FastLoginSaveImageCallback receives the outcome.
        ImageSaveUtil.saveView(fastLoginLayout, ImageSaveUtil.defaultPath(), new FastLoginSaveImageCallback(this));
    }

    @Override
    protected void initViews() {
        identifyCodeEdit = (EditText) findViewByName("et_identify_code");
        passwordToggle = (ImageView) findViewByName("iv_vpsd");
        passwordEdit = (EditText) findViewByName("et_user_psd");
        nameEdit = (EditText) findViewByName("et_user_name");
        startGameButton = findViewByName("view_save_start_game");
        backButton = findViewByName("iv_login_back");
        fastLoginLayout = findViewByName("ll_fast_login_shot");
        backLayout = (RelativeLayout) findViewByName("iv_login_back_rl");
        accountSecurityView = findViewByName("account_security");
        protocolCheck = (CheckBox) findViewByName("cb_protocol");
        protocolText = (TextView) findViewByName("tv_protocol");
        // The protocol text and the account security entry get their listeners here instead of in
        // bindListeners; both still go through onClick.
        protocolText.setOnClickListener(this);
        accountSecurityView.setOnClickListener(this);
        setTitleOrLogo(true,"");
    }

    @Override
    protected void getExtras() {
        // Starts the device-name lookup first, then picks the language used in the protocol link.
        fetchDeviceName();
        // With no stored language, the system language is used. A stored "en" becomes "en_US". Any
        // other stored value is kept as it is, since it was assigned before the return.
        if (TextUtils.isEmpty(LanguagePrefs.getLanguage(DataStore.getInstance().getContext()))) {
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
        setLayoutByName("activity_sdk_fast_login");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {
        startGameButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        // The branches are separate ifs rather than else-ifs; each compares the clicked id with a
        // different name, so at most one runs.
        if (v.getId() == ResourceUtil.getViewId(this, "view_save_start_game")) {
            // Registration goes ahead only after the privacy agreement box is checked; otherwise a
            // long toast asks for it.
            if (protocolCheck.isChecked()) {
                attemptLogin();
            } else {
                Toast.makeText(this, R.string.Please_agree_to_the_privacy_agreement, Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == ResourceUtil.getViewId(this, "ll_login")) {  //界面切换
            AileenSDKLoginActivity.start((Activity) DataStore.getInstance().getContext());

        }
        if (v.getId() == ResourceUtil.getViewId(this, "tv_protocol")) {  //协议
            // Builds the agreement link from the service URL in DataStore, for example base +
            // "?language=en_US" when the stored language is "en".
            new WebViewActivity.Builder()
                    .setContext(activity)
                    .setUrl(DataStore.getInstance().getUrlData().getService() + "?language=" + language)
                    .start();
        }
        // Both back controls open the other-login screen, log out through BaseCommonApi and finish
        // this screen. They differ only in the listener object passed to logout.
        if (v.getId() == ResourceUtil.getViewId(this, "iv_login_back")) {
            AileenSDKOtherLoginActivity.start(this);
            new BaseCommonApi().logout(this, new FastLoginLogoutAdapter(this));
            finish();
        }
        if (v.getId() == ResourceUtil.getViewId(this, "iv_login_back_rl")) {
            AileenSDKOtherLoginActivity.start(this);
            new BaseCommonApi().logout(this, new FastLoginLogoutListener(this));
            finish();
        }
        if (v.getId() == ResourceUtil.getViewId(activity, "account_security")) {
            Intent intent = new Intent(this, AileenAccountsecurityActivity.class);
            // Passes type "1" to the account security screen; the account login screen passes "2".
            intent.putExtra("type", "1");
            this.startActivityForResult(intent, 1009);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event (repeat count 0) is handled. It tells the app's login
        // listener, when one is set, that login was cancelled, and returns true so the key is
        // consumed. Repeated events from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (DataStore.getInstance() != null) {
                if (DataStore.getInstance().getAppLoginListener() != null) {
                    DataStore.getInstance().getAppLoginListener().onLogincancel();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled here. Each granted permission calls saveLoginScreenshot,
        // so two granted permissions save twice. Any denied permission finishes the screen.
        switch (requestCode) {
            case 0:
                for (int i = 0, len = permissions.length; i < len; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        saveLoginScreenshot();
                        LogUtil.e("Permissions --> Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        finish();
                        LogUtil.e("Permissions --> Permission Denied: " + permissions[i]);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
