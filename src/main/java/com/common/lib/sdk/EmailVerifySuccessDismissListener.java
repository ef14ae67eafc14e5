package com.common.lib.sdk;

import com.common.lib.widget.LoadingDialog;

class EmailVerifySuccessDismissListener implements LoadingDialog.DialogDismissListener {

    final EmailVcodeSubmitCallback outer;

    EmailVerifySuccessDismissListener(EmailVcodeSubmitCallback outer) {
        this.outer = outer;
    }

    @Override
    public void dismiss() {
        AileenEmailVerifySuccessActivity.start(outer.activity, outer.activity.email);
        outer.activity.finish();
    }
}
