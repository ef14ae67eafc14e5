/*
 * Builds the float panel from a layout found by name, finds its three views through ResourceLookup
 * ids, and wires the customer-service click and a global-layout listener. It then starts a
 * one-shot timer whose task receives this panel. Each id is looked up by its string, so renaming
 * one in the layout breaks the lookup here. The tip's timing is carried by the task and handler
 * objects, which get this panel as their only link.
 */
package com.common.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.common.lib.utils.ResourceLookup;

import java.util.Timer;

/**
 * Float panel (layout sysdk_layout_float_panel): a customer-service entry and a tip that the
 * PanelHandler shows for 3 s, 3 s after the panel is built, while the entry is collapsed.
 */
public class FloatWindowPanel extends LinearLayout {
    Context context;
    View panelView;
    View expandedView;
    View tipView;
    int panelWidth;
    int panelHeight;
    boolean tipPending = true;
    Handler handler = new PanelHandler(this);

    public FloatWindowPanel(Context context) {
        super(context);
        this.context = context;
        // Inflating with this as the root attaches the layout's views to the panel, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "sysdk_layout_float_panel", "layout"), this);
        panelView = findViewById(ResourceLookup.getResourceId(context, "sy_float_panel", "id"));
        expandedView = findViewById(ResourceLookup.getResourceId(context, "sy_panel_service", "id"));
        tipView = findViewById(ResourceLookup.getResourceId(context, "sy_panel_tip", "id"));
        expandedView.setOnClickListener(new CustomerServiceClickListener(this));
        panelView.getViewTreeObserver().addOnGlobalLayoutListener(new PanelLayoutListener(this));
        // Timer(true) runs a daemon thread that does not keep the process alive. The task fires
        // once, after 3000 ms, on that background thread rather than on the UI thread.
        new Timer(true).schedule(new PanelRefreshTask(this), 3000);
    }

    /**
     * Re-applies this panel's window layout after a change.
     */
    void update() {
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, getLayoutParams());
    }
}
