/*
 * Closes the other-login activity once the loading dialog is dismissed after a rejected Google
 * sign-in reply.
 */
package com.common.lib.sdk;

import com.common.lib.widget.LoadingDialog;

class GoogleLoginFailDismiss implements LoadingDialog.DialogDismissListener {
    final GoogleLoginResultHandler handler;

    GoogleLoginFailDismiss(GoogleLoginResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void dismiss() {
        handler.activity.finish();
    }
}
