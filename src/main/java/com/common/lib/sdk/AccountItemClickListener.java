/*
 * Row click handler for the login screen's saved-account popup, writing into the activity's
 * package-visible fields.
 */
package com.common.lib.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.common.lib.entity.AileenSelectPhone;

/**
 * 登录页账号下拉列表点击：关闭弹窗并填入所选账号和密码
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final AileenSDKLoginActivity activity;

    AccountItemClickListener(AileenSDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.accountPopup.dismiss();
        // The flag is cleared here as well as in AccountPopupDismissListener.
        activity.popupVisible = false;
        // Returns the adapter's item, an element of the shared account list, so it must be an
        // AileenSelectPhone.
        AileenSelectPhone sel = (AileenSelectPhone) parent.getItemAtPosition(position);
        activity.accountEdit.setText(sel.getName());
        activity.passwordEdit.setText(sel.getPassword());
    }
}
