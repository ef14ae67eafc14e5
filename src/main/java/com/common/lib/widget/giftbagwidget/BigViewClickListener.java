/*
 * Click handler for the big window; it posts BigViewClickTask to the current thread's looper, so
 * the switch runs after this click has been dispatched.
 */
package com.common.lib.widget.giftbagwidget;

import android.os.Handler;
import android.view.View;

class BigViewClickListener implements View.OnClickListener {
    final AileenSdkRoundWindowBigView view;

    BigViewClickListener(AileenSdkRoundWindowBigView big) {
        this.view = big;
    }

    @Override
    public void onClick(View v) {
        new Handler().post(new BigViewClickTask(this));
    }
}
