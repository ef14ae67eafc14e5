/*
 * Binds an email address to an account once the user types the code that was sent to that address.
 * getExtras reads the saved "token" preference, and initViews hides the password row when a token
 * exists and shows it otherwise. processLogic reads the "email" and "name" extras and displays the
 * email. A tap on the verify button with a token posts token, email, code and name to
 * DATA_BIND_EMAIL. Without a token it also requires a password, sends it, and uses a different
 * callback.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.HashMap;

public class AileenSDKVerifyEmaliCodeActivity extends BaseActivity {

    private EditText codeField;
    private View verifyButton;
    private TextView emailText;
    private String vcode;
    private String token;
    String email;
    private EditText passwordField;
    private String password;
    private LinearLayout passwordLayout;
    private String name;

    /**
     * Refers to this activity; it is used for toasts, preferences and id lookups.
     */
    Context context = this;

    /**
     * Used when a token exists. An empty code shows a toast and sends nothing. name may be null if
     * the extra was missing, which HashMap accepts.
     */
    private void submitBindEmail() {
        vcode = codeField.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            Toast.makeText(context, R.string.account_vcode_null, Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("email", email);
        params.put("vcode", vcode);
        params.put("name", name);

        UrlHttpUtil.post(
                Constant.DATA_BIND_EMAIL,
                params, new EmailCodeVerifyCallback(this)
        );
    }

    /**
     * Used when no token exists. A missing code or a missing password shows the same code-missing
     * message, and no request is sent.
     */
    private void submitBindEmailWithPassword() {
        vcode = codeField.getText().toString().trim();
        password = passwordField.getText().toString().trim();
        if (TextUtils.isEmpty(vcode) || TextUtils.isEmpty(password)) {
            Toast.makeText(context, R.string.account_vcode_null, Toast.LENGTH_SHORT).show();
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        params.put("email", email);
        params.put("vcode", vcode);
        params.put("name", name);
        params.put("password", password);

        UrlHttpUtil.post(
                Constant.DATA_BIND_EMAIL,
                params, new EmailCodeSubmitCallback(this)
        );
    }

    @Override
    protected void initViews() {
        codeField = (EditText) findViewByName("et_verifyemailcode");
        verifyButton = findViewByName("verifyemailcode_btn");
        emailText = (TextView) findViewByName("text_verifyemailcode");
        passwordLayout = (LinearLayout) findViewByName("et_verifyemailpsw_rl");
        passwordField = (EditText) findViewByName("et_verifyemailpsw");
        // token must already have been read by getExtras when this runs; an empty token shows the
        // password row.
        if (!TextUtils.isEmpty(token)) {
            passwordLayout.setVisibility(View.GONE);
        } else {
            passwordLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getExtras() {
        // Defaults to "" when nothing is saved, which sends verify taps down the password path;
        // the cast assumes the preference was stored as a String.
        token = (String) SharedPreferenceUtil.getPreference(context, "token", "");
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_verifyemalicode");
    }

    @Override
    protected void processLogic() {
        // The email and name come only from the starting Intent and are sent unchanged in both
        // requests.
        email = getIntent().getStringExtra("email");
        name = getIntent().getStringExtra("name");
        emailText.setText(email);
    }

    @Override
    protected void bindListeners() {
        verifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(context, "verifyemailcode_btn")) {
            if (!TextUtils.isEmpty(token)) {
                submitBindEmail();
            } else {
                submitBindEmailWithPassword();
            }
        }

    }
}
