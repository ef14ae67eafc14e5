/*
 * Runs a registration form that collects an account name, a password and a confirmation, with
 * links to login, fast login and the service terms. processLogic requests a captcha from
 * DATA_GENERATE_VCODE, and tapping the code image requests a new one; both responses go to
 * CaptchaCallback. The register button first requires the protocol box to be checked.
 * validateInput then checks the fields in a fixed order and shows the first failure. Only when
 * every check passes does register post the form to DATA_SDK_REGISTER, where
 * RegisterResponseCallback receives the reply. The back key is ignored.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.LanguagePrefs;
import com.common.lib.R;
import com.common.lib.WebViewActivity;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.LocaleUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AileenSDKRegisterActivity extends BaseActivity {


    String password;

    String captchaId;

    ImageView identifyCodeImage;
    ImageView passwordToggleImage;
    EditText passwordField;
    private EditText password2Field;
    private TextView registerButton;
    private EditText nameField;
    /**
     * Filled with the trimmed field text by validateInput just before register sends it.
     */
    String name;
    private String password2;
    private CheckBox protocolCheckBox;
    private LinearLayout loginLayout;
    private TextView protocolTextView;
    List<AileenSelectPhone> phoneList = new ArrayList<>();
    private View randomGenerateView;
    private View loginBackView;
    private RelativeLayout loginBackLayout;
    private String language;

    /**
     * Opens this screen for a result with request code 1002 and CLEAR_TOP, after storing the
     * caller as DataStore's shared context; a null caller is ignored.
     */
    public static void start(Activity activity) {
        if (activity == null) return;
        Intent intent = new Intent(activity, AileenSDKRegisterActivity.class);
        DataStore.getInstance().setContext(activity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent, 1002);
    }

    /**
     * Posts an empty parameter map; the reply is handled by CaptchaCallback, which holds this
     * activity.
     */
    private void requestVerifyCode() {
        HashMap<String, String> params = new HashMap<>();
        UrlHttpUtil.post(
                Constant.DATA_GENERATE_VCODE,
                params, new CaptchaCallback(this)
        );
    }

    /**
     * Sends name, password and password_2 from the fields that validateInput set, so it must only
     * run after that validation has passed. These are added to the common parameters from
     * CommonParamsBuilder, with channel_id fixed to "3".
     */
    private void register() {
        LoadingDialog.show(this);
        HashMap<String, String> params = CommonParamsBuilder.build();
        params.put("name", name);
        params.put("password", password);
        params.put("password_2", password2);
        params.put("channel_id", "3");
        UrlHttpUtil.post(Constant.DATA_SDK_REGISTER, params, new RegisterResponseCallback(this));
    }

    /**
     * Checks run in this order: name empty, password empty, name under 6 characters, password
     * under 6, confirmation empty, and passwords differing. Only the first failure is reported.
     * For example, the name "abc" with the password "123456" stops at the name-length check and
     * sends nothing. Values are trimmed first, so "  abcdef " counts as six characters.
     */
    private void validateInput() {
        name = nameField.getText().toString().trim();
        password = passwordField.getText().toString().trim();
        password2 = password2Field.getText().toString().trim();

        int errorMsgId = 0;
        if (TextUtils.isEmpty(name)) {
            errorMsgId = R.string.login_account_null;
        } else if (TextUtils.isEmpty(password)) {
            errorMsgId = R.string.login_psd_null;
        } else if (name.length() < 6) {
            errorMsgId = R.string.login_account_less6;
        } else if (password.length() < 6) {
            errorMsgId = R.string.login_psd_less6;
        } else if (TextUtils.isEmpty(password2)) {
            errorMsgId = R.string.login_psd_null;
        } else if (!password.equals(password2)) {
            errorMsgId = R.string.login_psd_not_equals;
        } else {
            register();
        }

        // A value of 0 means every check passed; Android resource ids are positive, so any message
        // id is greater than zero.
        if (errorMsgId > 0) {
            Toast.makeText(this, errorMsgId, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViews() {
        identifyCodeImage = (ImageView) findViewByName("iv_identify_code");
        password2Field = (EditText) findViewByName("et_user_psd2");
        protocolTextView = (TextView) findViewByName("tv_protocol");
        passwordToggleImage = (ImageView) findViewByName("iv_vpsd");
        passwordField = (EditText) findViewByName("et_user_psd");
        registerButton = (TextView) findViewByName("tv_register");
        nameField = (EditText) findViewByName("et_user_name");
        protocolCheckBox = (CheckBox) findViewByName("cb_protocol");
        loginLayout = (LinearLayout) findViewByName("ll_login");
        randomGenerateView = findViewByName("view_random_generate");
        loginBackView = findViewByName("iv_login_back");
        loginBackLayout = (RelativeLayout) findViewByName("iv_login_back_rl");
        // This view gets its own PasswordVisibilityToggle listener instead of going through
        // onClick.
        View selectView = findViewByName("fr_select");
        selectView.setOnClickListener(new PasswordVisibilityToggle(this));
        setTitleOrLogo(true,"");
    }

    /**
     * Same language resolution as the login chooser: the system language when nothing is saved, a
     * saved "en" becomes "en_US", and any other saved value is kept. Here both reads use
     * DataStore's context.
     */
    @Override
    protected void getExtras() {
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
        setLayoutByName("activity_sdk_register");
    }

    @Override
    protected void processLogic() {
        requestVerifyCode();
    }

    @Override
    protected void bindListeners() {
        identifyCodeImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        randomGenerateView.setOnClickListener(this);
        protocolTextView.setOnClickListener(this);
        // The back row uses LoginRedirectClickListener, so its taps never reach onClick.
        loginBackLayout.setOnClickListener(new LoginRedirectClickListener(this));
    }

    /**
     * Left empty so the system back key does not close the registration screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The checks are separate ifs, not else-if; a view has one id, so at most one branch runs.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(this, "iv_identify_code")) {
            requestVerifyCode();
        }
        if (v.getId() == ResourceUtil.getViewId(this, "tv_register")) {
            if (protocolCheckBox.isChecked()) {
                validateInput();
            } else {
                Toast.makeText(this, R.string.Please_agree_to_the_privacy_agreement, Toast.LENGTH_LONG).show();
            }
        }
        if (v.getId() == ResourceUtil.getViewId(this, "ll_login")) {
            // Starts login using DataStore's shared context, which must be an Activity because of
            // the cast; unlike the fast-login branch, this screen is not finished.
            AileenSDKLoginActivity.start((Activity) DataStore.getInstance().getContext());
        }
        if (v.getId() == ResourceUtil.getViewId(this, "view_random_generate")) {
            finish();
            overridePendingTransition(0, 0);
            AileenSDKFastLoginActivity.start(this);
        }
        if (v.getId() == ResourceUtil.getViewId(this, "tv_protocol")) {
            // The resolved language is appended as a query parameter to the service-terms URL.
            new WebViewActivity.Builder().setContext(activity)
                    .setUrl(DataStore.getInstance().getUrlData().getService() + "?language=" + language)
                    .start();
        }
    }
}
