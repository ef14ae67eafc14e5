/*
 * Shows the email a verification code was sent to, lets the user resend the code or submit it, and
 * posts the entered code with the saved token to bind that email. start passes the address as the
 * "email" extra, getExtras reads it back, and processLogic shows it and starts a 120-second resend
 * countdown. Resend restarts that same timer and asks for a new code. Next refuses a blank code.
 * Server replies go to EmailVcodeSubmitCallback and EmailVcodeCallback, and onDestroy cancels the
 * timer.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码填写页面
 */
public class AileenEmailVcodeActivity extends BaseActivity {
    private EditText verifyCodeInput;//验证码输入框
    private TextView emailText;//邮箱地址
    TextView resendButton;//重发按钮
    private TextView nextButton;//下一步按钮
    private TextView cancelButton;
    private CountDownTimer countDownTimer;
    String email;

    /**
     * 验证码页面启动
     */
    public static void start(Activity context, String email) {
        Intent intent = new Intent(context, AileenEmailVcodeActivity.class);
        intent.putExtra("email", email);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        emailText = (TextView) findViewByName("tv_vemail");
        verifyCodeInput = (EditText) findViewByName("et_verify_code");
        resendButton = (TextView) findViewByName("tv_resend_btn");
        nextButton = (TextView) findViewByName("tv_next_btn");
        cancelButton = (TextView) findViewByName("tv_cancel");
        setTitleOrLogo(false, "帳號安全驗證");
    }

    @Override
    protected void getExtras() {
        email = getIntent().getStringExtra("email");
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_email_vcode");
    }

    @Override
    protected void processLogic() {
        emailText.setText(email);
        // This needs initViews and getExtras to have run first, since it uses emailText and email.
        // It is also the only place countDownTimer is created, so the resend tap depends on it.
        startCountDown();
    }

    @Override
    protected void bindListeners() {
        cancelButton.setOnClickListener(this);
        resendButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtil.getViewId(this, "tv_cancel")) {
            finish();
        }
        if (view.getId() == ResourceUtil.getViewId(this, "tv_resend_btn")) {
            // Calling start() on the existing timer begins the full 120 seconds again instead of
            // creating a second timer.
            countDownTimer.start();
            sendVcode(email);
        }
        if (view.getId() == ResourceUtil.getViewId(this, "tv_next_btn")) {
            // The input is trimmed, so text of only spaces counts as empty and is stopped by the
            // toast below.
            String vcode = verifyCodeInput.getText().toString().trim();
            if (TextUtils.isEmpty(vcode)) {
                Toast.makeText(this, R.string.account_vcode_null, Toast.LENGTH_SHORT).show();
                return;
            }
            submitVcode(vcode);
        }
    }

    /**
     * 提交验证码
     */
    private void submitVcode(String vcode) {
        LoadingDialog.show(this);
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        // This falls back to an empty string when no token has been saved, and that empty value is
        // still posted.
        String token = (String) SharedPreferenceUtil.getPreference(this, "token", "");
        params.put("vcode", vcode);
        params.put("token", token);
        UrlHttpUtil.post(Constant.DATA_BIND_EMAIL, params, new EmailVcodeSubmitCallback(this));
    }

    /**
     * 发送验证码到输入的邮箱
     */
    private void sendVcode(String email) {
        Map<String, String> params = new HashMap<>();
        // The saved account name goes with the request. It is an empty string when none is stored.
        String name = (String) SharedPreferenceUtil.getPreference(this, "account", "");
        params.put("email", email);
        params.put("name", name);
        UrlHttpUtil.post(Constant.DATA_SEND_EMAIL_VCODE, params, new EmailVcodeCallback(this));
    }

    /**
     * 邮箱绑定的倒计时
     */
    private void startCountDown() {
        // 120 * 1000 = 120000 ms in total, with a tick every 1000 ms, which gives about 120 ticks.
        countDownTimer = new VcodeCountDownTimer(this, 120 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before processLogic created the timer.
        // Cancelling stops any ticks still pending after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
