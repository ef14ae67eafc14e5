/*
 * Lets a user change the password before logging in. Name and old password are prefilled from the
 * intent extras "name" and "password", which only works if getExtras runs before initViews.
 * Confirm sends all four fields with the common params to the change-password endpoint.
 * FbUpdatePasswordCallback receives the same params map with the reply.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.ResourceUtil;

import java.util.Map;

/**
 * @description: Facebook 登录的账号修改平台密码
 */
public class FbUpdatePasswordActivity extends BaseActivity {
    private EditText nameEdit;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private Button confirmButton;
    Context context = this;
    String userName;
    private String name, password;

    @Override
    protected void initViews() {
        nameEdit = (EditText) findViewByName("et_user_name");
        oldPasswordEdit = (EditText) findViewByName("et_user_psd");
        newPasswordEdit = (EditText) findViewByName("et_new_psd");
        confirmPasswordEdit = (EditText) findViewByName("et_affirm_new_psd");
        confirmButton = (Button) findViewByName("confirm_change_btn");
        // The click listener is attached here because bindListeners is left empty.
        confirmButton.setOnClickListener(this);
        // A missing or empty extra leaves the field as laid out.
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
        if (!TextUtils.isEmpty(password)) {
            oldPasswordEdit.setText(password);
        }
    }

    @Override
    protected void getExtras() {
        name = getIntent().getStringExtra("name");
        password = getIntent().getStringExtra("password");
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_fbupdatepassword");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void bindListeners() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(context, "confirm_change_btn")) {
            // userName is kept in a field, unlike the other inputs, so it is still set after the
            // click.
            userName = nameEdit.getText().toString();
            String oldPassword = oldPasswordEdit.getText().toString();
            String newPassword = newPasswordEdit.getText().toString();
            String confirmPassword = confirmPasswordEdit.getText().toString();
            // Only emptiness is checked here; for example, a blank confirm field shows the toast
            // and sends nothing.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(oldPassword) && !TextUtils.isEmpty(newPassword) && !TextUtils.isEmpty(confirmPassword)) {
                Map<String, String> params = CommonParamsBuilder.build();
                params.put("name", userName);
                params.put("old_password", oldPassword);
                params.put("new_password", newPassword);
                params.put("confirm_password", confirmPassword);
                // The params map is handed to the callback as well, so the submitted values stay
                // available when the reply arrives.
                UrlHttpUtil.post(Constant.DATA_SDK_CHANGEPWDBEFORELOGIN, params, new FbUpdatePasswordCallback(this, params));
            } else {
                Toast.makeText(context, R.string.The_input_cannot_be_null, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
