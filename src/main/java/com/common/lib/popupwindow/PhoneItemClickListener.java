package com.common.lib.popupwindow;

import android.view.View;

import com.common.lib.entity.AileenSelectPhone;

/**
 * One per phone row, so the later removal acts on that row's position.
 */
class PhoneItemClickListener implements View.OnClickListener {
    final AccountPopupWindow.DeletePhoneItemHandler handler;
    final AileenSelectPhone phone;
    final int position;

    PhoneItemClickListener(AccountPopupWindow.DeletePhoneItemHandler deletePhoneItemHandler, AileenSelectPhone aileenSelectPhone, int i) {
        this.handler = deletePhoneItemHandler;
        this.phone = aileenSelectPhone;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Nothing is deleted here; removal runs only after the user confirms.
        new DeleteAccountConfirmDialog(this.handler.popup.context, this.phone.getName(), new DeleteAccountListenerImpl(this)).show();
    }
}
