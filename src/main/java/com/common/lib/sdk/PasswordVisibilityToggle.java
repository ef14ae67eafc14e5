/*
 * Switches the register screen's password field between plain and masked text, using the toggle
 * image's selected state as the only flag.
 */
package com.common.lib.sdk;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

class PasswordVisibilityToggle implements View.OnClickListener {
    final AileenSDKRegisterActivity activity;

    PasswordVisibilityToggle(AileenSDKRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Selected means visible: the state is flipped first, then the transformation is chosen
        // from the new state.
        activity.passwordToggleImage.setSelected(!activity.passwordToggleImage.isSelected());
        if (activity.passwordToggleImage.isSelected()) {
            activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
