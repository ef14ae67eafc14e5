/*
 * Deferred work posted by FloatWindowManager.refreshLater. It shows the ball first and only then
 * removes the big and hidden windows, so the state ends at 1 with only the ball on screen.
 */
package com.common.lib.widget.giftbagwidget;

import android.content.Context;

class RefreshWindowsTask implements Runnable {
    final FloatWindowManager controller;
    final Context context;

    RefreshWindowsTask(FloatWindowManager controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run() {
        controller.showSmallView(context);

        controller.removeBigView(context);

        controller.removeHideView(context);
    }
}
