/*
 * Click handler for the hidden-state window; it runs at once, adding the ball first and then
 * removing the hidden window, both with that window's context.
 */
package com.common.lib.widget.giftbagwidget;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final AileenSdkRoundWindowHideView view;

    HideViewClickListener(AileenSdkRoundWindowHideView hide) {
        this.view = hide;
    }

    @Override
    public void onClick(View v) {
        FloatWindowManager.getInstance().showSmallView(view.context);
        FloatWindowManager.getInstance().removeHideView(view.context);
    }
}
