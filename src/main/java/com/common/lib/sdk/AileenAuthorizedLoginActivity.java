/*
 * Shows the name and password of the first saved account after an authorized login. The user can
 * then change the password or start the game with the login response passed in as "data". Starting
 * the game reports success to the app's login listener, opens the announcement screen when a
 * notice address is configured and requests the bind-mobile configuration. The screen then
 * finishes.
 */
package com.common.lib.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.common.lib.DataStore;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.entity.UserInfo;
import com.common.lib.utils.BindMobileConfigHelper;
import com.common.lib.utils.FastJson;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;

import java.util.List;

public class AileenAuthorizedLoginActivity extends BaseActivity {
  private View setPasswordView;
  private View startGameView;
  private EditText nameEdit;
  private EditText passwordEdit;
  private Context context = AileenAuthorizedLoginActivity.this;
  private String name, password;
  /**
   * This field is static, so the last login response is shared across instances and stays set
   * after this activity finishes. It is also passed on to the change-password screen, which sends
   * it back as "data".
   */
  private static String loginData;
  private List<AileenSelectPhone> accountList = null;

  @Override
  protected void initViews() {
    nameEdit = (EditText) findViewByName("et_user_name");
    passwordEdit = (EditText) findViewByName("et_user_psd");
    setPasswordView = findViewByName("set_password");
    startGameView = findViewByName("view_save_start_game");
    setPasswordView.setOnClickListener(this);
    startGameView.setOnClickListener(this);
    // name and password are filled by getExtras, so they stay empty unless it ran first and found
    // a saved account.
    if (!TextUtils.isEmpty(name)) {
      nameEdit.setText(name);
    }
    if (!TextUtils.isEmpty(password)) {
      passwordEdit.setText(password);
    }
  }

  @Override
  protected void getExtras() {
    loginData = getIntent().getStringExtra("data");
    accountList = SharedPreferenceUtil.getSelectBean(context, "selectphone");
    // Only the first entry is used. LoginCallback inserts the newest account at index 0, so this
    // is the most recently saved one.
    if(accountList != null && accountList.size() > 0){
      AileenSelectPhone selectPhone = accountList.get(0);
      if (selectPhone != null) {
        name = selectPhone.getName();
        password = selectPhone.getPassword();
      }
    }
  }

  @Override
  protected void setLayout() {
    setLayoutByName("activity_authorized");
  }

  @Override
  protected void processLogic() {

  }

  @Override
  protected void bindListeners() {

  }

  @Override
  public void onClick(View v) {
    if (v.getId() ==  ResourceUtil.getViewId(context,"set_password")) {
      Intent changePasswordIntent = new Intent(context, AileenChangePasswordActivity.class);
      // Type "0" makes the change-password back button return here with the same data rather than
      // to the SDK login screen.
      changePasswordIntent.putExtra("type", "0");
      changePasswordIntent.putExtra("name", name);
      changePasswordIntent.putExtra("password", password);
      changePasswordIntent.putExtra("data", loginData);
      startActivityForResult(changePasswordIntent, 1009);
    } else if (v.getId() == ResourceUtil.getViewId(context,"view_save_start_game")) {
        // The parse happens before the listener check, so userInfo is also available to the
        // bind-mobile step below.
        UserInfo userInfo = FastJson.parseObject(loginData, UserInfo.class);
        // The listener is told only when one is registered and a response exists. is_new == 1
        // reports 0, and any other value or a null parse reports 1, together with the ball switch
        // flag.
        if (DataStore.getInstance().getAppLoginListener() != null && !TextUtils.isEmpty(loginData)) {
          if (userInfo != null && userInfo.getData() != null && userInfo.getData().getIs_new() == 1) {
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(loginData, 0, DataStore.getInstance().getUrlData().getBall_switch());
          } else {
            DataStore.getInstance().getAppLoginListener().onLoginSuccess(loginData, 1, DataStore.getInstance().getUrlData().getBall_switch());
          }
        }
        if (!TextUtils.isEmpty(DataStore.getInstance().getUrlData().getSdk_notice()))
          AileenAnnouncementActivity.launch((Activity) context);
        // The bind-mobile request uses the token from the parsed response and is skipped when the
        // response has no data.
        if (userInfo != null && userInfo.getData() != null)
          BindMobileConfigHelper.fetchBindMobileConfig(userInfo.getData().getToken(), context);
    } else {
      // Other views return early, so only the two handled buttons close the screen.
      return;
    }
    finish();
  }
}
