/*
 * Feeds every touch on the float ball into fields of AileenFloatWindowSmallView and calls that
 * view's hide, move and menu methods. A down stores the start point and the finger's offset inside
 * the view and stops the hide. A move switches to dragging once either axis passes the slop. An up
 * opens the menu only when no drag happened. The drag state lives in the view's own fields, so it
 * is reset at every down.
 */
package com.common.lib.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Drags the float ball with the finger. A press that does not move past the touch slop opens the
 * user center. The auto-hide waits while the finger is down and restarts when it lifts.
 */
class FloatTouchListener implements View.OnTouchListener {
    final AileenFloatWindowSmallView view;

    FloatTouchListener(AileenFloatWindowSmallView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw screen coordinates are stored first on every event, so the slop test and
        // updatePosition both see the latest finger point.
        view.rawX = event.getRawX();
        view.rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.cancelHide();
                view.downX = view.rawX;
                view.downY = view.rawY;
                view.touchOffsetX = event.getX();
                view.touchOffsetY = event.getY();
                // Reset at each down, so a tap after an earlier drag is judged afresh.
                view.dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Example: with a slop of 16 px, a move from x 100 to x 117 sets dragging. Once
                // set, it stays true until the next down, even if the finger comes back.
                if (Math.abs(view.rawX - view.downX) > slop || Math.abs(view.rawY - view.downY) > slop) {
                    view.dragging = true;
                }
                if (view.dragging) {
                    view.updatePosition();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!view.dragging) {
                    view.openMenu();
                }
                view.scheduleHide();
                break;
            // A cancelled gesture never opens the menu, but it still restarts the hide timer that
            // the down stopped.
            case MotionEvent.ACTION_CANCEL:
                view.scheduleHide();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the move and up events that follow the down reach
        // this listener.
        return true;
    }
}
