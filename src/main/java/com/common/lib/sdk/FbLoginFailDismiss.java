/*
 * Closes the other-login activity once the loading dialog is dismissed after a rejected Facebook
 * sign-in reply.
 */
package com.common.lib.sdk;

import com.common.lib.widget.LoadingDialog;

class FbLoginFailDismiss implements LoadingDialog.DialogDismissListener {
    final FbOtherLoginResultHandler handler;

    FbLoginFailDismiss(FbOtherLoginResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void dismiss() {
        handler.parent.activity.finish();
    }
}
