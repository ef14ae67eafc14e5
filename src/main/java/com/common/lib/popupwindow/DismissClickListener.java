/*
 * Closes the delete-account confirmation dialog on click without calling its listener, so
 * deleteaccountsuccess does not run.
 */
package com.common.lib.popupwindow;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final DeleteAccountConfirmDialog dialog;

    DismissClickListener(DeleteAccountConfirmDialog deleteAccountConfirmDialog) {
        this.dialog = deleteAccountConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
