/*
 * Loading-dialog dismiss hook that closes GooglePayActivity on the activity stack. PayCallback
 * installs it when its request fails, so dismissing the failure dialog also ends the pay screen.
 */
package com.common.lib;

import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.widget.LoadingDialog;

class DialogDismissCallback implements LoadingDialog.DialogDismissListener {
    final PayCallback callback;
    DialogDismissCallback(PayCallback callback) {
        this.callback = callback;
    }
    @Override
    public void dismiss() {
        ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
    }
}
