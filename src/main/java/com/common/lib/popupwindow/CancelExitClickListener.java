/*
 * Closes the exit dialog it was built with when its view is clicked, without further action.
 */
package com.common.lib.popupwindow;

import android.view.View;

class CancelExitClickListener implements View.OnClickListener {
    final AileenExitDialog dialog;

    CancelExitClickListener(AileenExitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
