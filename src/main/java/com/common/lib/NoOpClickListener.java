package com.common.lib;

import android.view.View;

/**
 * Click handler whose onClick does nothing, so a view using it reacts to taps without any action.
 */
class NoOpClickListener implements View.OnClickListener {
    private final WebViewActivity activity;
    NoOpClickListener(WebViewActivity activity) {
     this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
