package com.common.lib.sdk;

import android.widget.TextView;

class CountdownTickRunnable implements Runnable {
    final CountdownRunnable parent;

    CountdownTickRunnable(CountdownRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        TextView button;
        String text;
        if(this.parent.activity.countdown < 0) {
            this.parent.activity.canSend = false;
            this.parent.activity.getCodeButton.setEnabled(true);
            button = this.parent.activity.getCodeButton;
            text = "获取验证码";
        } else {
            button = this.parent.activity.getCodeButton;
            text = this.parent.activity.countdown + "S";
        }
        button.setText(text);

    }
}
