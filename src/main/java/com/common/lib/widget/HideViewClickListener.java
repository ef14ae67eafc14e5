/*
 * Handles a tap on the edge view by asking the FloatMenuManager singleton to show the float menu
 * with the edge view's stored context.
 */
package com.common.lib.widget;

import android.view.View;

import com.common.lib.utils.FloatMenuManager;

/**
 * A tap on the edge view brings the float ball back.
 */
class HideViewClickListener implements View.OnClickListener {
    final AileenFloatWindowHideView view;

    HideViewClickListener(AileenFloatWindowHideView hide) {
        this.view = hide;
    }

    @Override
    public void onClick(View v) {
        FloatMenuManager.getInstance().showFloatMenu(view.context);
    }
}
