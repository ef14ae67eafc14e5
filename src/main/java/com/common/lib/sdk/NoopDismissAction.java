/*
 * Dismiss listener that does nothing, so the Facebook failure path closes the loading dialog
 * without a follow-up.
 */
package com.common.lib.sdk;

import com.common.lib.widget.LoadingDialog;

class NoopDismissAction implements LoadingDialog.DialogDismissListener {
    final FbOtherLoginResultHandler handler;

    NoopDismissAction(FbOtherLoginResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void dismiss() {

    }
}
