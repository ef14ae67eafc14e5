/*
 * Opens a delete confirmation for one account row, naming the account by phone.getName().
 */
package com.common.lib.popupwindow;

import android.view.View;

import com.common.lib.entity.AileenSelectPhone;

class PhoneItemClickListener implements View.OnClickListener {
    final AccountPopupWindow.AccountAdapter adapter;
    final AileenSelectPhone phone;
    /**
     * Row index fixed when the listener is built; DeleteAccountListenerImpl reports it with the
     * popup's accounts after deletion.
     */
    final int position;

    PhoneItemClickListener(AccountPopupWindow.AccountAdapter adapter, AileenSelectPhone phone, int position) {
        this.adapter = adapter;
        this.phone = phone;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new DeleteAccountConfirmDialog(this.adapter.popup.context, this.phone.getName(), new DeleteAccountListenerImpl(this)).show();
    }
}
