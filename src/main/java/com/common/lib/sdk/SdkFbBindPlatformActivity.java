/*
 * Lets a user signed in through Facebook set up a platform name and password. The confirm button
 * runs validateInputs, which copies the three fields into instance fields. If they pass,
 * bindFbPlatform posts them with the stored token to the platform-bind endpoint, and the reply
 * goes to FbBindPlatformCallback. The back key is consumed and reported to the app's login
 * listener as a cancel instead of closing the screen.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: Facebook 登陆的账号 没有绑定过平台
 */
public class SdkFbBindPlatformActivity extends BaseActivity implements View.OnClickListener {

    private TextView fbAccountText;
    private EditText userNameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private View fastLoginLayout;
    private Button confirmButton;
    Context context = this;
    String name;
    String password;
    private String affirmPassword;


    /**
     * Relies on validateInputs having just filled name, password and affirmPassword; the token is
     * an empty string when none is stored.
     */
    private void bindFbPlatform() {
        String token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("password", password);
        params.put("affirm_psd", affirmPassword);
        params.put("token", token);
        UrlHttpUtil.post(Constant.DATA_SDK_PLATFORM_BIND, params, new FbBindPlatformCallback(this));
    }

    private void validateInputs() {
        name = userNameInput.getText().toString();
        password = passwordInput.getText().toString();
        affirmPassword = confirmPasswordInput.getText().toString();

        // Checks run in order, and only the first failure is shown: empty name, empty password,
        // name under 6 characters, password under 6, then a mismatched confirmation. For example,
        // name "abcdef" with password "abc" shows the short-password message.
        int errorMessageId = -1;
        if (TextUtils.isEmpty(name)) {
            errorMessageId = R.string.login_account_null;
        } else if (TextUtils.isEmpty(password)) {
            errorMessageId = R.string.login_psd_null;
        } else if (name.length() < 6) {
            errorMessageId = R.string.login_account_less6;
        } else if (password.length() < 6) {
            errorMessageId = R.string.login_psd_less6;
        } else if (!password.equals(affirmPassword)) {
            errorMessageId = R.string.login_psd_not_equals;
        }

        if (errorMessageId != -1) {
            Toast.makeText(this, errorMessageId, Toast.LENGTH_SHORT).show();
        } else {
            bindFbPlatform();
        }
    }


    @Override
    protected void initViews() {
        userNameInput = (EditText) findViewByName("et_user_name");
        passwordInput = (EditText) findViewByName("et_user_psd");
        confirmPasswordInput = (EditText) findViewByName("et_affirm_new_psd");
        confirmButton = (Button) findViewByName("confirm_change_btn");
        // The click listener is set here because bindListeners is left empty.
        confirmButton.setOnClickListener(this);
        fastLoginLayout = findViewByName("ll_fast_login_shot");
        fbAccountText = (TextView) findViewByName("fbaccount_text");
        // The label shows the current user's name only when one is set; otherwise it keeps the
        // layout's text.
        if (!TextUtils.isEmpty(DataStore.getInstance().getUserInfo().getName())){
            fbAccountText.setText(DataStore.getInstance().getUserInfo().getName());
        }
    }
    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdkfbbindplatfrom");

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getViewId(context, "confirm_change_btn")) {
            validateInputs();
        }
    }

    /**
     * 拦截返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // The cancel callback fires on every back press, yet the screen stays open because the
            // event is consumed.
            if (DataStore.getInstance() != null && DataStore.getInstance().getAppLoginListener() != null) {

                DataStore.getInstance().getAppLoginListener().onLogincancel();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
