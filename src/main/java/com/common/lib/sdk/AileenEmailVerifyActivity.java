/*
 * Asks the logged-in user for an email address, prefilled from the stored user info, and requests
 * a verification code for it. A send tap checks, in order, that the address is not blank, that it
 * passes PriceUtil.isEmail and that the user is logged in. Only then does it show a loading dialog
 * and post the address with the saved account name. The reply goes to EmailVerifyCallback along
 * with the address. logEmailVerifyEvent records an "emailVerify" analytics event that carries the
 * address.
 */
package com.common.lib.sdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.DataStore;
import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.PriceUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;
import com.facebook.appevents.AppEventsLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 请验证您的邮箱
 */
public class AileenEmailVerifyActivity extends BaseActivity {
    private EditText emailInput;//邮箱地址输入框
    private TextView sendEmailButton;//发送按钮
    private TextView cancelButton;

    @Override
    protected void initViews() {
        emailInput = (EditText) findViewByName("et_email");
        sendEmailButton = (TextView) findViewByName("tv_send_email");
        cancelButton = (TextView) findViewByName("tv_cancel");
        setTitleOrLogo(false, "帳號安全驗證");
    }

    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_email_verify");
    }

    @Override
    protected void processLogic() {
        // The stored email can be null or the literal text "null". Neither is copied into the
        // field, so the user gets an empty input instead.
        if (DataStore.getInstance().getUserInfo() != null && DataStore.getInstance().getUserInfo().getEmail() != null && !"null".equals(DataStore.getInstance().getUserInfo().getEmail())) {
            emailInput.setText(DataStore.getInstance().getUserInfo().getEmail());
        }
    }

    @Override
    protected void bindListeners() {
        sendEmailButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(this, "tv_send_email")) {
            validateAndSend();
        }
        if (v.getId() == ResourceUtil.getViewId(this, "tv_cancel")) {
            finish();
        }
    }

    /**
     * 发送邮箱并且获取验证码
     */
    private void validateAndSend() {

        // The address is trimmed first, so surrounding spaces neither fail the format check nor
        // reach the server.
        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, R.string.email_null, Toast.LENGTH_SHORT).show();
        } else if (!PriceUtil.isEmail(email)) {
            Toast.makeText(this, R.string.emial_error, Toast.LENGTH_SHORT).show();
        } else {
            // A well-formed address is still refused with a toast when DataStore reports no login.
            if (DataStore.getInstance().isLogin()) {
                sendVcodeEmail(email);
            } else {
                Toast.makeText(this, R.string.account_not_login, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 邮箱验证，获取验证码
     */
    private void sendVcodeEmail(final String email) {
        // The dialog is opened here, and nothing in this method closes it.
        LoadingDialog.show(this);//显示loading动画
        Map<String, String> params = new HashMap<>();
        // An empty string is sent as the name when no account has been saved.
        String name = (String) SharedPreferenceUtil.getPreference(this, "account", "");
        params.put("email", email);
        params.put("name", name);
        UrlHttpUtil.post(Constant.DATA_SEND_EMAIL_VCODE, params, new EmailVerifyCallback(this, email));
    }

    public void logEmailVerifyEvent(String email) {
        // The Facebook AppEventsLogger is created only on first use and stored in DataStore, so
        // later events reuse one shared logger.
        if (DataStore.getInstance().getFbLogger() == null) {
            AppEventsLogger fbLogger = AppEventsLogger.newLogger(this);
            DataStore.getInstance().setFbLogger(fbLogger);
        }
        Bundle fbLoggerMap = new Bundle();
        // The event's only parameter is the address, stored under the key "email".
        fbLoggerMap.putString("email", email);
        DataStore.getInstance().getFbLogger()
                .logEvent("emailVerify", fbLoggerMap);
    }
}
