/*
 * Handles the delete confirmation by closing the dialog, then calling its listener's
 * deleteaccountsuccess.
 */
package com.common.lib.popupwindow;

import android.view.View;

class DeleteAccountClickListener implements View.OnClickListener {
    final DeleteAccountConfirmDialog dialog;

    DeleteAccountClickListener(DeleteAccountConfirmDialog deleteAccountConfirmDialog) {
        this.dialog = deleteAccountConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The listener field is read after dismissal and must be non-null here.
        this.dialog.listener.deleteaccountsuccess();
    }
}
