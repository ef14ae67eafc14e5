/*
 * Fills the account-security screen's account field from a tapped dropdown row, after closing the
 * popup.
 */
package com.common.lib.sdk;

import android.view.View;
import android.widget.AdapterView;

import com.common.lib.entity.AileenSelectPhone;

class AccountSecurityItemClickListener implements AdapterView.OnItemClickListener {

    final AileenAccountsecurityActivity activity;

    AccountSecurityItemClickListener(AileenAccountsecurityActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.accountPopup.dismiss();
        // Keeps the flag in step with the popup now being closed.
        activity.dropdownShown = false;
        // position indexes accountList, so the adapter must show that same list in the same order.
        String sel = activity.accountList.get(position).getName();
        activity.accountEdit.setText(sel);
    }
}
