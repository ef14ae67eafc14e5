package com.common.lib.sdk;

/**
 * Background loop for BindPhoneActivity's resend timer. While canSend stays true, it lowers
 * countdown once a second and posts a CountdownTickRunnable to the UI thread to show the new
 * value.
 */
class CountdownRunnable implements Runnable {
    final BindPhoneActivity activity;

    CountdownRunnable(BindPhoneActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while(this.activity.canSend) {
            --this.activity.countdown;

            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.activity.runOnUiThread(new CountdownTickRunnable(this));
        }

    }
}
