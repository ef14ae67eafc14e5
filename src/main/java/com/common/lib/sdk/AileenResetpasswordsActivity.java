/*
 * Resets a user's password. The screen shows the email passed in the launching intent and collects
 * a verification code and the new password twice. It posts these with the account name from the
 * intent to the reset endpoint. The BaseActivity hooks inflate the layout, look up views by
 * resource name, read the extras and register this activity as the click listener. onClick sends
 * the confirm button to submitReset and both back controls to finish. ResetPasswordCallback
 * receives the server reply together with a reference to this activity.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码界面
 */
public class AileenResetpasswordsActivity extends BaseActivity {


    String newPassword;
    /**
     * Filled in processLogic from the intent extra "name" and sent as the "name" field of the
     * reset request.
     */
    String userName;
    String loginType;
    private EditText codeEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private View confirmButton;
    private String verifyCode;
    private String confirmPassword;
    private TextView emailText;
    private ImageView backImage;
    private String email;
    Context context = this;
    private RelativeLayout backLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Reads the three inputs trimmed, so input made only of spaces counts as empty. The checks run
     * in order and the first empty field shows its toast and stops; no request is sent in that
     * case.
     */
    private void submitReset() {
        verifyCode = codeEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        loginType = (String) SharedPreferenceUtil.getPreference(this, "login_type", "");
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(context, R.string.account_vcode_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(context, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty confirmation field shows the same message as an empty new password.
        if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(context, R.string.login_psd_null, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> data = new HashMap<>();
        data.put("name", userName);
        data.put("pwd_new", newPassword);
        data.put("pwd_new2", confirmPassword);
        // The verify type is always the fixed string "2" on this screen, with the typed code as
        // its value.
        data.put("verify_type", "2");
        data.put("verify_value", verifyCode);
        UrlHttpUtil.post(Constant.DATA_SDK_USER_RESETPWD, data

                , new ResetPasswordCallback(this));

    }

    @Override
    protected void initViews() {
        codeEdit = (EditText) findViewByName("resetpsw_verification_code");
        newPasswordEdit = (EditText) findViewByName("ed_resetnedpsw");
        confirmPasswordEdit = (EditText) findViewByName("ed_confirmpsw");
        confirmButton = findViewByName("confirm_button");
        emailText = (TextView) findViewByName("resetpsw_emali_tv");
        backImage = (ImageView) findViewByName("resetpsw_emali_back");
        backLayout = (RelativeLayout) findViewByName("resetpsw_emali_back_rl");
    }

    @Override
    protected void getExtras() {


    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_resetpassword");
    }

    @Override
    protected void processLogic() {
        // Both extras come from whoever started this screen; the email is only displayed, while
        // the name is kept for the request.
        email = getIntent().getStringExtra("email");
        userName = getIntent().getStringExtra("name");
        emailText.setText(email);

    }

    @Override
    protected void bindListeners() {
        confirmButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name on each click, so these names must match the ones used in
        // initViews.
        if (v.getId() == ResourceUtil.getViewId(context, "confirm_button")) {
            submitReset();   //修改密码
        } else if (v.getId() == ResourceUtil.getViewId(context, "resetpsw_emali_back") ||
                v.getId() == ResourceUtil.getViewId(context, "resetpsw_emali_back_rl")) {
            finish();
        }
    }
}
