/*
 * Binds a platform account to the current login. The user enters a name and password, attemptBind
 * checks them, and sendBindRequest posts them with the saved token. BindPlatformCallback handles
 * the reply. onBackPressed does nothing, so the user can leave only through the two close
 * controls.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
 * 绑定平台账号界面
 */
public class AileenSDKBindPlatformActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText passwordEdit;
    private TextView registerText;
    private View closeButton;
    private View bindButton;
    String userName,password;
    private RelativeLayout closeLayout;


    /**
     * Starts this screen for result with request code 1002 and then finishes the calling activity;
     * a null activity does nothing.
     */
    public static void start(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, AileenSDKBindPlatformActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivityForResult(intent, 1002);
            activity.finish();
        }

    }

    /**
     * 发送绑定平台请求
     */
    private void sendBindRequest(){
        // If no token has been saved, the default empty string is sent as the token.
        String token= (String) SharedPreferenceUtil.getPreference(activity,"token","");
        Map<String, String> data = new HashMap<>();
        data.put("name", userName);
        data.put("password", password);
        data.put("token", token);
        UrlHttpUtil.post(Constant.DATA_SDK_PLATFORM_BIND, data, new BindPlatformCallback(this));
    }

    /**
     * 输入信息校验
     */
    private void attemptBind() {

        userName = nameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // The 0 value never reaches the toast, because the only path that leaves it unset returns
        // after sending the request.
        int resId = 0;

        if (TextUtils.isEmpty(userName)) {
            resId = R.string.login_account_null;
        } else if (TextUtils.isEmpty(password)) {
            resId = R.string.login_psd_null;
        } else {
            // Length checks run only after both fields are non-empty. For example, "abc12" (5
            // characters) with a valid password shows login_account_less6.
            if (userName.length() < 6) {
                resId = R.string.login_account_less6;
            } else if (password.length() < 6) {
                resId = R.string.login_psd_less6;
            } else {
                /**
                 * 输入信息没错，发起绑定请求
                 */
                sendBindRequest();
                return;
            }
        }

        // Shows the single message picked by the first failed check.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initViews() {
        passwordEdit = (EditText) findViewByName("et_user_psd");
        registerText = (TextView) findViewByName("tv_register");
        nameEdit = (EditText) findViewByName("et_user_name");
        bindButton = findViewByName("tv_bind_platform");
        closeButton = findViewByName("iv_close");
        closeLayout = (RelativeLayout) findViewByName("iv_close_rl");

    }

    @Override
    protected void getExtras() {

    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdk_bind_platform");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {
        bindButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(this, "tv_bind_platform")) {    //绑定账号
            attemptBind();
        } else if (v.getId() == ResourceUtil.getViewId(activity, "iv_close")
                || v.getId() == ResourceUtil.getViewId(activity, "iv_close_rl")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

}
