/*
 * Runnable that calls panel.update(), so the refresh can be posted to a queue.
 */
package com.common.lib.widget;

class PanelUpdateRunnable implements Runnable {
    PanelUpdateRunnable(final FloatWindowPanel panel) {
        this.panel = panel;
    }

    public void run() {
        panel.update();
    }

    final FloatWindowPanel panel;
}
