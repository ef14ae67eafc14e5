/*
 * Small floating icon placed in a window through WindowManager. The constructor inflates its
 * layout by resource name, stores the icon's declared size in shared static fields and installs a
 * touch listener. Touch handling feeds rawX, rawY and the touch offsets into updatePosition, which
 * needs layout params from setParams first. scheduleHide posts a hide task three seconds later and
 * cancelHide drops it. animateOut slides the icon off to one side, and openMenu opens the menu
 * activity.
 */
package com.common.lib.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.sdk.AileenMenuActivity;
import com.common.lib.utils.ResourceLookup;

public class AileenFloatWindowSmallView extends LinearLayout {
    /**
     * 记录小悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录小悬浮窗的高度
     */
    public static int viewHeight;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    float rawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    float rawY;
    /**
     * 记录手指按下时在屏幕上的横坐标的值
     */
    float downX = 0;
    /**
     * 记录手指按下时在屏幕上的纵坐标的值
     */
    float downY = 0;
    public boolean dragging = false; // 跟踪是否处于拖动状态

    /**
     * 记录是否正在动画
     */
    public static boolean isAnimating = false;

    private boolean hidden = false;
    private boolean visible = true;
    private final int alignLeft = 0;
    private final int alignRight = 1;
    private WindowManager.LayoutParams layoutParams;
    private ImageView icon;
    private WindowManager windowManager;
    Context context;

    float touchOffsetX; // 手指在View上的x偏移量

    float touchOffsetY; // 手指在View上的y偏移量


    View.OnTouchListener touchListener = new FloatTouchListener(this);
    public AileenFloatWindowSmallView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "sysdk_layout_small_float","layout"),this);
        icon = findViewById(ResourceLookup.getResourceId(context, "sy_samll_float_iv","id"));
        // These come from the inflated layout params, so they are the declared sizes, which can be
        // constants such as WRAP_CONTENT rather than pixels.
        viewWidth = icon.getLayoutParams().width;
        viewHeight = icon.getLayoutParams().height;
        setOnTouchListener(touchListener);

    }

    final void animateOut(int position) {
        // The static flag blocks a new slide while any instance is animating. Position 0 loads the
        // left slide and 1 the right.
        if (isAnimating) return;
        isAnimating = true;
        Animation animation = null;
        if(position==alignLeft){
            animation = AnimationUtils.loadAnimation(context, ResourceLookup.getResourceId(context, "sysdk_slide_out_left","anim"));
        }else if (position == alignRight){
            animation = AnimationUtils.loadAnimation(context, ResourceLookup.getResourceId(context, "sysdk_slide_out_right","anim"));
        }
        icon.startAnimation(animation);
        animation.setAnimationListener(new SlideOutListener(this));
    }

    /**
     * Bound to the looper of the thread that builds the view.
     */
    Handler handler = new Handler();

    Runnable hideRunnable = new HideRunnable(this);

    final void openMenu() {
        // The controller's menu state is set to 2 before the activity starts.
        FloatWindowController.menuState = 2;
        Intent intent = new Intent(context, AileenMenuActivity.class);
        context.startActivity(intent);
    }

    final void updatePosition() {
        // Keeps the finger at the same spot within the view: a finger at x 500 with an offset of
        // 30 puts the view at 470.
        layoutParams.x = (int)(rawX - touchOffsetX);
        layoutParams.y = (int)(rawY - touchOffsetY);

        icon.setImageResource(ResourceLookup.getResourceId(getContext(), "hemei_img_float","drawable"));

        // Only the right edge is clamped, to screen width less the edge offset less the view
        // width. For example, 1080 - 20 - 100 gives at most 960.
        if(layoutParams.x > FloatWindowController.getScreenWidth() - FloatWindowController.getEdgeOffset(context) - getWidth()) {
            layoutParams.x = FloatWindowController.getScreenWidth() - FloatWindowController.getEdgeOffset(context) - getWidth();
        }



        windowManager.updateViewLayout(this, layoutParams);
        // hidden, set through setVisible, decides whether the moved view shows.
        setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    public void cancelHide() {
        if(handler != null) {
            // Removes every pending post of the hide task, including duplicates left by repeated
            // scheduleHide calls.
            handler.removeCallbacks(hideRunnable);
        }
    }

    public void scheduleHide() {
        handler.postDelayed(hideRunnable, 3000);
    }


    public WindowManager.LayoutParams getParams() {
        return layoutParams;
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        this.hidden = !visible;
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

}
