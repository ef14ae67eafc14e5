/*
 * Collects an account name for the account security flow, offers saved accounts in a drop-down,
 * and sends the chosen name in a user-status request. getExtras loads the saved account list and
 * builds the popup with the three listener fields. initViews binds the views and prefills the
 * first saved name. onClick handles the security button, the back area and the drop-down toggle.
 * The reply is handled by UserStatusCallback, which receives this activity and the entered name.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.common.lib.R;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.RemoveUserinfoListner;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.AccountPopupWindow;
import com.common.lib.utils.CommonParamsBuilder;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.CacheCleaner;

import java.util.List;
import java.util.Map;

public class AileenAccountsecurityActivity extends BaseActivity {
  Context context = AileenAccountsecurityActivity.this;
  private Button securityButton;
  EditText accountEdit;
  private RelativeLayout backLayout;
  private ImageView dropdownButton;
  private View anchorView;
  /**
   * Lists the saved accounts. It is created in getExtras with the item-click, remove and dismiss
   * listeners declared below.
   */
  AccountPopupWindow<AileenSelectPhone> accountPopup;
  List<AileenSelectPhone> accountList = null;
  private String accountText;
  private String type;
  /**
   * Records whether the drop-down is open, so the arrow switches between showing and dismissing
   * it.
   */
  Boolean dropdownShown = false;
  @Override
  protected void initViews() {
    securityButton = (Button) findViewByName("account_security_button");
    securityButton.setOnClickListener(this);
    accountEdit = (EditText) findViewByName("et_account");
    backLayout = (RelativeLayout) findViewByName("iv_login_back_rl");
    dropdownButton = (ImageView) findViewByName("iv_login_name_list");
    dropdownButton.setOnClickListener(this);
    backLayout.setOnClickListener(this);
    anchorView = findViewByName("login_view");
    // The prefill only happens if getExtras has already loaded accountList. The first saved entry
    // becomes the default account name.
    if(accountList != null && accountList.size() > 0){
      AileenSelectPhone selectPhone = accountList.get(0);
      if(selectPhone != null){
        accountEdit.setText(selectPhone.getName());
      }
    }
  }

  @Override
  protected void getExtras() {
    accountList = SharedPreferenceUtil.getSelectBean(context,"selectphone");
    // The listener fields are set by field initializers when the activity object is constructed,
    // so they are already non-null here.
    accountPopup = new AccountPopupWindow<>(this,accountList,itemClickListener,removeListener);
    accountPopup.setOnDismissListener(dismissListener);
    type = getIntent().getStringExtra("type");
  }

  @Override
  protected void setLayout() {
    setLayoutByName("activity_account_security");
  }

  @Override
  protected void processLogic() {

  }

  @Override
  protected void bindListeners() {

  }

  @Override
  public void onClick(View v) {
    // The field text is read on every click, whichever view was tapped.
    accountText = accountEdit.getText().toString();
    if (v.getId() == ResourceUtil.getViewId(context,"account_security_button")) {
      if (!TextUtils.isEmpty(accountText)) {
        checkUserStatus(accountText);
      }else{
        CacheCleaner.showMessage(context,context.getString(R.string.The_input_cannot_be_null));
      }
    }else if(v.getId() == ResourceUtil.getViewId(context,"iv_login_back_rl")){
      // With type "1" the fast-login screen is started with CLEAR_TOP and request code 1009 before
      // this screen finishes. Any other type just finishes.
      if("1".equals(type)){
        Intent intent = new Intent(this,AileenSDKFastLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent,1009);
      }
      finish();
    }else if(v.getId() == ResourceUtil.getViewId(context,"iv_login_name_list")){
      // The flag flips even when the popup is null; the popup is only touched if it was built.
      if(dropdownShown){
        dropdownShown = false;
        if(accountPopup != null){
          accountPopup.dismiss();
        }
      }else{
        dropdownShown = true;
        if(accountPopup != null){
          accountPopup.showAsDropDown(anchorView);
        }
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A first back-key press (repeat count 0) is consumed and does nothing, and only auto-repeat
    // events reach the default handling. The user leaves through the back area instead.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  private RemoveUserinfoListner removeListener = new AccountRemoveUserListener(this);

  private PopupWindow.OnDismissListener dismissListener = new AccountSecurityPopupDismissListener(this);

  private AdapterView.OnItemClickListener itemClickListener = new AccountSecurityItemClickListener(this);


  private void checkUserStatus(String username) {
    // Sends the common request parameters plus the entered name as a GET. The result arrives
    // asynchronously in UserStatusCallback.
    Map<String, String> params = CommonParamsBuilder.build();
    params.put("name",username);
    UrlHttpUtil.get(Constant.DATA_SDK_GETUSERSTAUS, params, new UserStatusCallback(this, username));
  }
}
