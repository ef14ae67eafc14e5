/*
 * After the loading dialog closes on a successful login, finishes the login activity and then any
 * AileenSDKRegisterActivity tracked in the activity stack.
 */
package com.common.lib.sdk;

import com.common.lib.utils.ActivityStack;
import com.common.lib.widget.LoadingDialog;

class RegisterDismissAction implements LoadingDialog.DialogDismissListener {
    final LoginResultListener parentHandler;

    RegisterDismissAction(LoginResultListener parentHandler) {
        this.parentHandler = parentHandler;
    }

    @Override
    public void dismiss() {
        parentHandler.activity.finish();
        ActivityStack.getInstance().finishActivity(AileenSDKRegisterActivity.class);
    }
}
