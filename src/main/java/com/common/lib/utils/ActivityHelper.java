/*
 * Registers one global-layout listener on the page's root content view. On every layout pass it
 * measures the visible window frame. When the bottom of that frame has moved, it sets the view's
 * height to it and asks for a new layout.
 */
package com.common.lib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps the input fields of a full-screen page above the soft keyboard: with FLAG_FULLSCREEN the
 * window is not resized for the keyboard, so the page's root view is shrunk to the visible part.
 * init is called after setContentView.
 */
public class ActivityHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View content;
    private int usableHeight;

    private ActivityHelper(View content) {
        this.content = content;
    }

    public static void init(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        // Child 0 is the layout given to setContentView, which is why init must come after it;
        // before that the frame has no child.
        View content = frame.getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityHelper(content));
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        // The frame's bottom is used as the height. For example, a 2000 px screen with an 800 px
        // keyboard gives 1200, so the view becomes 1200 px tall.
        int height = visible.bottom;
        // The cached height ends the loop: requestLayout causes another layout pass, which then
        // finds the same height and does nothing.
        if (height != usableHeight) {
            usableHeight = height;
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = height;
            content.requestLayout();
        }
    }
}
