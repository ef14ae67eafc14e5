/*
 * Records the panel view's width and height after its first layout, then unregisters itself so
 * this runs only once.
 */
package com.common.lib.widget;

import android.view.ViewTreeObserver;

class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    PanelLayoutListener(final FloatWindowPanel panel) {
        this.panel = panel;
    }

    public void onGlobalLayout() {
        panel.panelWidth = panel.panelView.getWidth();
        panel.panelHeight = panel.panelView.getHeight();
        panel.panelView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    final FloatWindowPanel panel;
}
