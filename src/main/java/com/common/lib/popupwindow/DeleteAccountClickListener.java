package com.common.lib.popupwindow;

import android.view.View;

class DeleteAccountClickListener implements View.OnClickListener {
    final DeleteAccountConfirmDialog dialog;

    DeleteAccountClickListener(DeleteAccountConfirmDialog deleteAccountConfirmDialog) {
        this.dialog = deleteAccountConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        DeleteAccountConfirmDialog deleteAccountConfirmDialog = this.dialog;
        // Dismisses first, then reports success; the dialog's listener must be non-null.
        deleteAccountConfirmDialog.dismiss();
        deleteAccountConfirmDialog.listener.deleteaccountsuccess();
    }
}
