/*
 * Drives the e-mail code resend button: while counting it keeps the button disabled and shows the
 * remaining seconds, and on finish it re-enables the button with the retry label.
 */
package com.common.lib.sdk;

import android.os.CountDownTimer;

class VcodeCountDownTimer extends CountDownTimer {

    final AileenEmailVcodeActivity activity;

    VcodeCountDownTimer(AileenEmailVcodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resendButton.setEnabled(true);
        activity.resendButton.setText("重新获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.resendButton.setEnabled(false);
        // Integer division floors the value, so 59500 ms left shows 59.
        activity.resendButton.setText(millisUntilFinished / 1000 + "s重新發送");
    }
}
