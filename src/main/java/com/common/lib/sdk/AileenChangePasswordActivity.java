/*
 * Lets a user change a password before logging in. On confirm the four fields are posted to the
 * change-password endpoint, and ChangePasswordCallback handles the reply using the same parameter
 * map. getExtras receives the caller's type, the name and password to prefill, and the login
 * response to pass back. initViews prefills the name and the old password. The back area returns
 * to the SDK login screen or the authorized-login screen depending on type, and the hardware back
 * key is consumed.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.Map;

public class AileenChangePasswordActivity extends BaseActivity {
  private EditText nameEdit;
  private EditText oldPasswordEdit;
  private EditText newPasswordEdit;
  private EditText confirmPasswordEdit;
  private Button confirmButton;
  private RelativeLayout backLayout;
  Context context = AileenChangePasswordActivity.this;
  /**
   * Read from the stored "login_type" preference in getExtras. LoginCallback writes "3" there when
   * credentials are remembered.
   */
  String loginType;
  String inputNewPassword;
  private String type;
  private String name, password;
  private String data;
  String inputName;
  private String inputOldPassword, inputConfirmPassword;
  private void changePassword(Map<String, String> params) {
    // The same parameter map is handed to the callback together with this activity.
    UrlHttpUtil.post(Constant.DATA_SDK_CHANGEPWDBEFORELOGIN, params, new ChangePasswordCallback(this, params));
  }

  @Override
  protected void initViews() {
    nameEdit = (EditText) findViewByName("et_user_name");
    oldPasswordEdit = (EditText) findViewByName("et_user_psd");
    newPasswordEdit = (EditText) findViewByName("et_new_psd");
    confirmPasswordEdit = (EditText) findViewByName("et_affirm_new_psd");
    confirmButton = (Button) findViewByName("confirm_change_btn");
    backLayout = (RelativeLayout) findViewByName("iv_login_back_rl");
    backLayout.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    if (!TextUtils.isEmpty(name)) {
      nameEdit.setText(name);
    }
    if (!TextUtils.isEmpty(password)) {
      oldPasswordEdit.setText(password);
    }
  }

  @Override
  protected void getExtras() {
    type = getIntent().getStringExtra("type");
    name = getIntent().getStringExtra("name");
    password = getIntent().getStringExtra("password");
    data = getIntent().getStringExtra("data");
    loginType= (String) SharedPreferenceUtil.getPreference(this, "login_type", "");
  }

  @Override
  protected void setLayout() {
    setLayoutByName("activity_channel_password");
  }

  @Override
  protected void processLogic() {

  }

  @Override
  protected void bindListeners() {

  }

  @Override
  public void onClick(View v) {
    inputName = nameEdit.getText().toString();
    inputOldPassword = oldPasswordEdit.getText().toString();
    inputNewPassword = newPasswordEdit.getText().toString();
    inputConfirmPassword = confirmPasswordEdit.getText().toString();
    if (v.getId() == ResourceUtil.getViewId(context,"confirm_change_btn")) {
      // All four fields must be non-empty. The new and confirm values are both sent as typed,
      // without being compared here.
      if (!TextUtils.isEmpty(inputName) && !TextUtils.isEmpty(inputOldPassword) && !TextUtils.isEmpty(inputNewPassword) && !TextUtils.isEmpty(inputConfirmPassword)) {
        Map<String, String> params = CommonParamsBuilder.build();
        params.put("name", inputName);
        params.put("old_password", inputOldPassword);
        params.put("new_password", inputNewPassword);
        params.put("confirm_password", inputConfirmPassword);
        changePassword(params);
      }else{
        Toast.makeText(context, R.string.The_input_cannot_be_null, Toast.LENGTH_SHORT).show();
      }
    } else if (v.getId() == ResourceUtil.getViewId(context,"iv_login_back_rl")){
      // With no type, a back tap does nothing and the screen stays open.
      if (!TextUtils.isEmpty(type)) {
        Intent intent;
        // Type "1" in any letter case returns to the SDK login screen. Any other value returns to
        // the authorized-login screen with the login response restored as its "data" extra.
        if ("1".equalsIgnoreCase(type)) {
          intent = new Intent(this, AileenSDKLoginActivity.class);
        }else{
          intent = new Intent(this, AileenAuthorizedLoginActivity.class);
          intent.putExtra("data", data);
        }
        startActivityForResult(intent,1009);
        finish();
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A first back-key press (repeat count 0) is swallowed, so users leave through the back area.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
}
