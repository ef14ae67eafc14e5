/*
 * Touch handler for the floating ball. On ACTION_DOWN it stamps the press time and raw position
 * onto the view. On ACTION_UP or ACTION_CANCEL, a short press that is not a repeat within 500 ms
 * opens the gift bag Activity from the stored context.
 */
package com.common.lib.widget.giftbagwidget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.common.lib.sdk.AileenSdkGiftbagActivity;
import com.common.lib.utils.LogUtil;

class SmallViewTouchListener implements View.OnTouchListener {
    final AileenSdkRoundWindowSmallView view;
    final Context context;

    SmallViewTouchListener(AileenSdkRoundWindowSmallView small, Context context) {
        this.view = small;
        this.context = context;
    }

    /**
     * 按下时记录时间和位置，抬起或取消时若为单击则打开礼包页面
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的时间
                view.touchDownTime = System.currentTimeMillis();

                view.touchDownX = event.getRawX();
                view.touchDownY = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isTap runs first, so isRapidClick, which updates lastClickTime, is only reached
                // for short presses; a cancel that comes quickly also counts as a tap.
                if (view.isTap() && !view.isRapidClick()) {
                    // 然后进行点击
                    LogUtil.e("RoundView", "onTouch: 你点击了悬浮球");
                    // The stored context must be an Activity for this cast.
                    AileenSdkGiftbagActivity.start((Activity) context);
                }
                break;
            default:
                break;

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
