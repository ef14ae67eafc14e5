/*
 * Shows a short toast with a fixed label, using the panel's context, each time the bound view is
 * clicked.
 */
package com.common.lib.widget;

import android.view.View;
import android.widget.Toast;

class CustomerServiceClickListener implements View.OnClickListener {
    CustomerServiceClickListener(final FloatWindowPanel panel) {
        this.panel = panel;
    }

    public void onClick(View view) {
        Toast.makeText(panel.context, "客服", Toast.LENGTH_SHORT).show();
    }

    final FloatWindowPanel panel;
}
