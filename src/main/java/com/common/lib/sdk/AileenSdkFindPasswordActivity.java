/*
 * Handles password recovery: the user gives an account name and an email, and after both pass
 * non-empty checks they are posted to DATA_SDK_FINDPSWSENDEMAIL, with FindPasswordCallback
 * receiving the reply. The account name can be prefilled from the "name" extra or picked from an
 * AccountPopupWindow dropdown built from the saved "selectphone" list. The list icon opens and
 * closes that dropdown, and popupShowing records whether the last icon tap opened it. The back
 * icon and its surrounding layout both close the screen.
 */
package com.common.lib.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.lib.R;
import com.common.lib.entity.AileenSelectPhone;
import com.common.lib.listener.RemoveUserinfoListner;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.popupwindow.AccountPopupWindow;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class AileenSdkFindPasswordActivity extends BaseActivity {

    String email;
    EditText usernameField;

    Context context = this;
    List<AileenSelectPhone> phoneList = null;
    String username;
    AccountPopupWindow<AileenSelectPhone> phoneSelectPopup;
    /**
     * Flipped on every tap of the list icon: false opens the dropdown, true closes it.
     */
    Boolean popupShowing = false;

    private ImageView backView;
    private RelativeLayout backLayout;
    private View loginView;
    private View submitButton;
    private ImageView nameListView;

    private EditText emailField;
    private String name;

    /**
     * The name is checked before the email, and the loading dialog appears only after both are
     * non-empty; the email format is not checked.
     */
    private void requestResetPassword() {
        username = usernameField.getText().toString().trim();
        email = emailField.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context, R.string.login_account_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(context, R.string.email_null, Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialog.show(context);

        HashMap<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("name", username);
        UrlHttpUtil.post(
                Constant.DATA_SDK_FINDPSWSENDEMAIL,
                params, new FindPasswordCallback(this));
    }

    @Override
    protected void initViews() {
        emailField = (EditText) findViewByName("findpsw_et_mailbox");
        usernameField = (EditText) findViewByName("findpsw_et_username");
        submitButton = findViewByName("sdk_findpsw_notarize");
        backView = (ImageView) findViewByName("finspsw_back");
        backLayout = (RelativeLayout) findViewByName("finspsw_back_rl");
        nameListView = (ImageView) findViewByName("iv_login_name_list");
        // This listener is attached in initViews rather than bindListeners, but it still routes to
        // onClick.
        nameListView.setOnClickListener(this);

        loginView = findViewByName("login_view");
        // Prefills the account name only if getExtras has already read the "name" extra.
        if (!TextUtils.isEmpty(name)) {
            usernameField.setText(name);
        }
    }

    @Override
    protected void getExtras() {
        name = getIntent().getStringExtra("name");
        phoneList = SharedPreferenceUtil.getSelectBean(context, "selectphone");
        // The listener fields passed here are set by field initializers during construction, so
        // they are non-null even though they are declared further down. phoneList can be null when
        // no accounts are saved.
        phoneSelectPopup = new AccountPopupWindow<AileenSelectPhone>(this, phoneList, itemClickListener, removeUserListener);
        phoneSelectPopup.setOnDismissListener(dismissListener);
    }

    @Override
    protected void setLayout() {
        setLayoutByName("activity_sdk_findpassword");
    }

    /**
     * Each of these listeners holds this activity and is created once, when the activity object is
     * constructed.
     */
    private RemoveUserinfoListner removeUserListener = new FindPasswordRemoveUserListener(this);

    private PopupWindow.OnDismissListener dismissListener = new FindPasswordPopupDismissListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new FindPasswordItemClickListener(this);

    @Override
    protected void processLogic() {
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getViewId(this, "sdk_findpsw_notarize")) {
            requestResetPassword();
        } else if (v.getId() == ResourceUtil.getViewId(context, "finspsw_back")
                || v.getId() == ResourceUtil.getViewId(context, "finspsw_back_rl")) {
            finish();
        } else if (v.getId() == ResourceUtil.getViewId(context, "iv_login_name_list")) {
            // A first icon tap shows the dropdown below loginView, and a second tap dismisses it.
            if (popupShowing) {
                popupShowing = false;
                if (phoneSelectPopup != null) {
                    phoneSelectPopup.dismiss();
                }

            } else {
                popupShowing = true;
                if (phoneSelectPopup != null) {
                    phoneSelectPopup.showAsDropDown(loginView);
                }

            }
        }
    }
}
