/*
 * UI-thread step of the resend timer. It shows the remaining seconds on the code button. Once
 * countdown drops below zero, it clears canSend, which ends CountdownRunnable's loop, and restores
 * the enabled button.
 */
package com.common.lib.sdk;

class CountdownTickRunnable implements Runnable {
    final CountdownRunnable parent;

    CountdownTickRunnable(CountdownRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        // For example, at 0 the button reads "0S"; one tick later countdown is -1 and the button
        // resets.
        if(this.parent.activity.countdown < 0) {
            this.parent.activity.canSend = false;
            this.parent.activity.getCodeButton.setEnabled(true);
            this.parent.activity.getCodeButton.setText("获取验证码");
        } else {
            this.parent.activity.getCodeButton.setText(this.parent.activity.countdown + "S");
        }

    }
}
