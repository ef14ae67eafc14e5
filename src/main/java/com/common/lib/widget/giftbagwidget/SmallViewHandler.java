/*
 * Target for the small view's auto-hide messages (what == 1), which its schedule and cancel
 * methods add and remove. It keeps a reference to that view; code 1 and every other code end with
 * a plain break.
 */
package com.common.lib.widget.giftbagwidget;

import android.os.Handler;
import android.os.Message;

class SmallViewHandler extends Handler {
    final AileenSdkRoundWindowSmallView view;

    SmallViewHandler(AileenSdkRoundWindowSmallView small) {
        this.view = small;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                break;
            default:
                break;
        }
    }

}
