/*
 * Runs panel UI steps on the handler's thread. Message 1 shows the tip only when both the expanded
 * view and the tip exist and are GONE, and clears tipPending. Message 2 hides the tip.
 */
package com.common.lib.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PanelHandler extends Handler {
    PanelHandler(final FloatWindowPanel panel) {
        super();
        this.panel = panel;
    }

    public void handleMessage(Message message) {
        int what = message.what;
        if (what == 1) {
            if (panel.expandedView != null && panel.expandedView.getVisibility() == View.GONE) {
                if (panel.tipView != null && panel.tipView.getVisibility() == View.GONE) {
                    panel.tipView.setVisibility(View.VISIBLE);
                    // The tip hides itself 3 s after appearing, through the delayed message 2.
                    panel.handler.sendEmptyMessageDelayed(2, 3000L);
                    panel.tipPending = false;
                }
            }
        } else if (what == 2) {
            panel.tipView.setVisibility(View.GONE);
        }
    }

    final FloatWindowPanel panel;
}
