/*
 * One lazily created instance holds the WindowManager, at most one ball view and at most one edge
 * view. showFloatMenu adds the ball on first use, then removes any edge view and restarts the
 * ball's hide timer. hideFloatMenu only hides the ball and keeps its window. destroyFloatView
 * removes both windows, so the next show builds a new ball. showHideView swaps the hidden ball for
 * the edge view.
 */
package com.common.lib.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.common.lib.widget.AileenFloatWindowHideView;
import com.common.lib.widget.AileenFloatWindowSmallView;

/**
 * The user-center float ball: an AileenFloatWindowSmallView in a sub-window of the game Activity.
 * A tap on it opens AileenMenuActivity. After 3 s without a touch it slides out and an
 * AileenFloatWindowHideView waits at that screen edge; a tap on that brings the ball back.
 */
public class FloatMenuManager {
    private static FloatMenuManager instance;
    private WindowManager windowManager;
    private AileenFloatWindowSmallView smallView;
    private AileenFloatWindowHideView hideView;

    public static synchronized FloatMenuManager getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager();
        }
        return instance;
    }

    public void showFloatMenu(Context context) {
        if (smallView == null) {
            // The WindowManager and the ball come from this first context and are reused by every
            // later call until destroyFloatView clears the ball.
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            smallView = new AileenFloatWindowSmallView(context);
            WindowManager.LayoutParams params = newParams();
            params.gravity = Gravity.LEFT | Gravity.TOP;
            // For example, on a screen 2400 px tall the ball starts 600 px from the top, at the
            // left edge.
            params.y = context.getResources().getDisplayMetrics().heightPixels / 4;
            smallView.setParams(params);
            windowManager.addView(smallView, params);
        }
        removeHideView();
        smallView.setVisible(true);
        // Cancelling before scheduling leaves only one pending hide, so each show gives the ball
        // the full delay again.
        smallView.cancelHide();
        smallView.scheduleHide();
    }

    public void hideFloatMenu() {
        removeHideView();
        // The ball stays attached to the window and is only made invisible, so the next show
        // reuses it and keeps its params.
        if (smallView != null) {
            smallView.cancelHide();
            smallView.setVisible(false);
        }
    }

    public void destroyFloatView() {
        removeHideView();
        if (smallView != null) {
            smallView.cancelHide();
            windowManager.removeView(smallView);
            smallView = null;
        }
    }

    /**
     * Called when the ball has slid out: the ball waits hidden and the edge view shows on that
     * side (0 left, 1 right) at the ball's height.
     */
    public void showHideView(AileenFloatWindowSmallView ball, int side) {
        // Ignores a ball that is no longer the current one, and any call made while an edge view
        // is already up, so at most one edge view exists.
        if (ball != smallView || hideView != null) {
            return;
        }
        smallView.setVisible(false);
        hideView = new AileenFloatWindowHideView(smallView.getContext(), side);
        WindowManager.LayoutParams params = newParams();
        params.gravity = (side == 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.TOP;
        // The edge view takes the y stored in the ball's params, so it appears at the height where
        // the ball left.
        params.y = smallView.getParams().y;
        windowManager.addView(hideView, params);
    }

    private void removeHideView() {
        if (hideView != null) {
            windowManager.removeView(hideView);
            hideView = null;
        }
    }

    private static WindowManager.LayoutParams newParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A sub-window type, so the view is layered over the Activity's own window rather than
        // shown as a system overlay.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        params.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so keys and touches outside the view still reach the
        // game.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }
}
