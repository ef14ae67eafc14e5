/*
 * Click handler for the login screen's eye icon. It flips the toggle's selected state, then shows
 * the password as plain text while the toggle is selected and masks it otherwise.
 */
package com.common.lib.sdk;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class LoginPasswordVisibilityToggle implements View.OnClickListener {
    final AileenSDKLoginActivity activity;

    LoginPasswordVisibilityToggle(AileenSDKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The selected flag is the only record of which mode is on, so it is flipped first and
        // then read back.
        activity.passwordToggle.setSelected(!activity.passwordToggle.isSelected());
        if (activity.passwordToggle.isSelected()) {
            activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
