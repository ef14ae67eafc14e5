/*
 * Keeps the floating gift window in one of four states (0 none, 1 ball, 2 big window, 3 hidden
 * window) using static fields shared by every caller. show fetches the WindowManager, refreshes
 * the screen size and acts on state; from state 0 it posts RefreshWindowsTask, which adds the ball
 * after 500 ms and removes the other two windows. The click handlers move between windows by
 * calling showSmallView and then removeBigView or removeHideView. The remove methods detach views
 * only after show has set windowManager, and reset clears the flags and removes all three windows.
 */
package com.common.lib.widget.giftbagwidget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class FloatWindowManager {

    // 0: 未显示, 1: 小球, 2: 大窗, 3: 隐藏窗
    public static int state;
    /**
     * Set by show and cleared only by reset, so show acts on the state once per reset and later
     * calls only refresh windowManager and the screen size.
     */
    private static boolean busy;
    private static FloatWindowManager instance;
    // 为true时小球显示消息提示
    public static boolean showMessage;

    /**
     * Created the first time a ball is shown and kept across ball instances, so a new ball reuses
     * the last position and flags.
     */
    private static WindowManager.LayoutParams smallViewParams;
    private static WindowManager windowManager;

    private static AileenSdkRoundWindowSmallView smallView;

    private static AileenSdkRoundWindowBigView bigView;

    private static AileenSdkRoundWindowHideView hideView;

    // 为false时小球贴右侧边缘
    public static boolean autoPosition = true;

    /**
     * Instance fields, refreshed by updateScreenSize; showSmallView reads screenWidth for
     * right-edge snapping.
     */
    private int screenWidth;
    private int screenHeight;


    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }

        return instance;
    }

    /**
     * Flags are cleared before removal, so the next show starts again from state 0; the removals
     * use whichever windowManager the last show stored.
     */
    public void reset(Context context) {
        busy = false;
        showMessage = false;
        state = 0;

        removeSmallView(context);

        removeBigView(context);

        removeHideView(context);
    }

    public void show(Context context) {
        // Assigned before the busy check so that later remove calls always have the latest
        // WindowManager.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        updateScreenSize(context);

        if (busy) {
            return;
        }
        busy = true;

        switch (state) {
            case 0:
                // 刷新成正常状态
                refreshLater(context);
                break;
            case 1:
                if (smallView != null) {
                    // 展示
                    smallView.setVisibilityState(View.VISIBLE);
                }
                break;
            case 2:
                if (bigView != null) {
                    bigView.setVisibilityState(View.VISIBLE);
                }
                break;
            case 3:
                if (hideView != null) {
                    hideView.setVisibilityState(View.VISIBLE);
                }
            default:
                break;
        }
    }

    /**
     * 500毫秒后刷新视图, 展示对应的小球
     */
    public void refreshLater(Context context) {
        // The no-arg Handler posts to the calling thread's looper; RefreshWindowsTask holds this
        // context until it runs.
        new Handler().postDelayed(new RefreshWindowsTask(this, context), 500);
    }

    public void showSmallView(Context context) {
        updateScreenSize(context);

        // A new view is built only when none exists; the params get their defaults only once, with
        // x and y set to the screen width and height in pixels from a top-left origin.
        if (smallView == null) {
            smallView = new AileenSdkRoundWindowSmallView(context);

            if (smallViewParams == null) {
                smallViewParams = new WindowManager.LayoutParams();
                smallViewParams.format = PixelFormat.RGBA_8888;
                smallViewParams.gravity = Gravity.LEFT | Gravity.TOP;
                smallViewParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                smallViewParams.x = context.getResources().getDisplayMetrics().widthPixels;
                smallViewParams.y = context.getResources().getDisplayMetrics().heightPixels;
                smallViewParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                smallViewParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
        }
        smallViewParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;

        // 吸附边缘
        if (!autoPosition) {
            // 先measure，再靠右贴边设置x
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            smallView.measure(widthSpec, heightSpec);

            smallViewParams.x = screenWidth - smallView.getMeasuredWidth();
        }

        // Passes the shared params object itself, not a copy.
        smallView.setParams(smallViewParams);
        // WindowManager rejects adding a view that is already attached, so the add is done only
        // once per view. The reused params drop the window token of an earlier add, which may
        // belong to an Activity that is gone; addView fills in the current Activity's.
        if (smallView.getParent() == null) {
            smallViewParams.token = null;
            windowManager.addView(smallView, smallViewParams);
        }

        // The state becomes 1 even when the view was already attached and nothing new was added.
        state = 1;
    }

    /**
     * The real width is used only once windowManager has been set by show; before that the
     * display-metrics width applies.
     */
    public void updateScreenSize(Context context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // 获取手机屏幕宽度
        if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(screenSize);
            screenWidth = screenSize.x;
        }
    }

    public void removeBigView(Context context) {
        if (bigView != null) {
            // The reference is cleared even when no detach happens, so a later show builds a fresh
            // view.
            if (context != null && windowManager != null) {
                windowManager.removeView(bigView);
            }

            bigView = null;
        }
    }

    public void removeHideView(Context context) {
        if (hideView != null) {
            if (context != null && windowManager != null) {
                windowManager.removeView(hideView);
            }
            hideView = null;
        }
    }

    public void removeSmallView(Context context) {
        if (smallView != null) {
            // Pending auto-hide messages are cancelled before the view is dropped; exceptions from
            // removeView, such as a view that is not attached, are ignored.
            smallView.cancelAutoHide();
            if (context != null && windowManager != null) {
                try {
                    windowManager.removeView(smallView);
                } catch (Exception e) {
                    // 移除失败时忽略
                }
            }
            smallView = null;
        }
    }


}
