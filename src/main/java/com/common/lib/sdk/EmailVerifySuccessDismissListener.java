/*
 * Runs after the success dialog closes: it opens AileenEmailVerifySuccessActivity with the
 * activity's e-mail, then finishes the code-entry screen it came from.
 */
package com.common.lib.sdk;

import com.common.lib.widget.LoadingDialog;

class EmailVerifySuccessDismissListener implements LoadingDialog.DialogDismissListener {

    final EmailVcodeSubmitCallback callback;

    EmailVerifySuccessDismissListener(EmailVcodeSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        AileenEmailVerifySuccessActivity.start(callback.activity, callback.activity.email);
        callback.activity.finish();
    }
}
