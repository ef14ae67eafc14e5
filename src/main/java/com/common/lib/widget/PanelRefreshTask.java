/*
 * Timer task that posts message 1 to the panel handler, so the UI work runs on the handler's
 * thread.
 */
package com.common.lib.widget;

import java.util.TimerTask;

class PanelRefreshTask extends TimerTask {
    PanelRefreshTask(final FloatWindowPanel panel) {
        super();
        this.panel = panel;
    }

    public void run() {
        panel.handler.sendEmptyMessage(1);
    }

    final FloatWindowPanel panel;
}
