/*
 * Runs when the success dialog from EmailVerifyCallback closes. It opens the email-code screen
 * with the kept email, then closes the verify screen.
 */
package com.common.lib.sdk;

import com.common.lib.widget.LoadingDialog;

class EmailVerifyDismissListener implements LoadingDialog.DialogDismissListener {
    final EmailVerifyCallback parent;

    EmailVerifyDismissListener(EmailVerifyCallback parent) {
        this.parent = parent;
    }

    public void dismiss() {
        AileenEmailVcodeActivity.start(parent.activity, parent.email);
        parent.activity.finish();
    }
}
