/*
 * Confirm action of AileenExitDialog, which closes the dialog and then the Activity it was opened
 * from.
 */
package com.common.lib.popupwindow;

import android.view.View;

/**
 * Confirm closes the exit dialog and finishes the game Activity that opened it.
 */
class ConfirmExitClickListener implements View.OnClickListener {
    final AileenExitDialog dialog;

    ConfirmExitClickListener(AileenExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // The dialog closes first so its window is not left attached while the Activity finishes;
        // the dialog's context must be an Activity to have finish.
        this.dialog.context.finish();
    }
}
