package com.common.lib;

import com.common.lib.sdk.GooglePayActivity;
import com.common.lib.utils.ActivityStack;
import com.common.lib.widget.LoadingDialog;

class DialogDismissCallback implements LoadingDialog.DialogDismissListener {
    final PayCallback activity;
    DialogDismissCallback(PayCallback activity) {
        this.activity = activity;
    }
    @Override
    public void dismiss() {
        ActivityStack.getInstance().finishActivity(GooglePayActivity.class);
    }
}
