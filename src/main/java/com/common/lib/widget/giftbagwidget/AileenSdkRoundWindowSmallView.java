/*
 * Floating "ball" view that FloatWindowManager adds to the window, showing the gift icon and an
 * optional message bubble. The constructor reads the screen width (the full physical width on API
 * 23+), inflates its layout by resource name, loads the icon from the AileenSdkBeanGiftInfo
 * singleton and picks the bubble side from FloatWindowManager's static flags. Touches go to
 * SmallViewTouchListener, which stores the press time and position here and then asks isTap and
 * isRapidClick whether to open the gift page. Auto-hide is a delayed message with what == 1 on
 * autoHideHandler, which scheduleAutoHide, cancelAutoHide and setVisibilityState add or remove.
 */
package com.common.lib.widget.giftbagwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.entity.AileenSdkBeanGiftInfo;
import com.common.lib.utils.BitmapLoader;
import com.common.lib.utils.ResourceLookup;

public class AileenSdkRoundWindowSmallView extends LinearLayout {
    /**
     * A press shorter than this many milliseconds counts as a tap; for example, down at 1000 and
     * up at 1120 gives 120 < 150, so it is a tap.
     */
    private final int tapThreshold = 150;
    /**
     * Raw screen position and time of the last ACTION_DOWN, written by SmallViewTouchListener;
     * isTap measures from touchDownTime.
     */
    float touchDownX;
    float touchDownY;
    long touchDownTime;

    private long lastClickTime;
    /**
     * Measures from touchDownTime to the moment of the call, so it must be called when the finger
     * lifts and only after an ACTION_DOWN has been recorded.
     */
    protected boolean isTap() {
        if (System.currentTimeMillis() - touchDownTime < tapThreshold) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * 快速点击（500毫秒内的重复点击）
     */
    final boolean isRapidClick() {
        // lastClickTime moves only when a click is accepted, so the 500 ms window counts from the
        // last accepted click: 0 is accepted, 400 is rejected and 600 is accepted again.
        long timeMillis = System.currentTimeMillis();
        if (timeMillis - lastClickTime < 500) {
            return true;
        } else {
            lastClickTime = timeMillis;
        }

        return false;
    }

    private Handler handler = new Handler();
    /**
     * A no-arg Handler binds to the looper of the thread that builds this view, so the view must
     * be built on a looper thread, normally the main thread.
     */
    private Handler autoHideHandler = new SmallViewHandler(this);
    private WindowManager.LayoutParams layoutParams;

    private ImageView iconImage;
    private View leftMsgView, rightMsgView;

    private Context context;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private int edgeMargin = 16;

    public AileenSdkRoundWindowSmallView(Context context) {
        super(context);

        this.context = context;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height stays at the display-metrics value; only the width is replaced by the real
        // display size below.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // 获取手机屏幕宽度
        if (windowManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Point screenSize = new Point();
                windowManager.getDefaultDisplay().getRealSize(screenSize);
                screenWidth = screenSize.x;
            }
        }

        // Inflating into this with a non-null root attaches the layout's views as children; ids
        // are looked up by name at runtime.
        LayoutInflater.from(context).inflate(ResourceLookup.getResourceId(context, "round_view", "layout"), this);
        iconImage = findViewById(ResourceLookup.getResourceId(context, "iv_content", "id"));

        leftMsgView = findViewById(ResourceLookup.getResourceId(context, "round_msg_left", "id"));
        rightMsgView = findViewById(ResourceLookup.getResourceId(context, "round_msg_right", "id"));

        // The context is cast to Activity, so this view must be built with an Activity context.
        BitmapLoader.loadImage((Activity) context, AileenSdkBeanGiftInfo.getInstance().getComment_icon(),iconImage);

        View msgView;
        if (FloatWindowManager.showMessage) {
            // 消息框显示
            if (FloatWindowManager.autoPosition) {
                msgView = leftMsgView;
            } else {
                msgView = rightMsgView;
            }
            msgView.setVisibility(VISIBLE);
        } else {
            // 隐藏消息框
            leftMsgView.setVisibility(GONE);
            rightMsgView.setVisibility(GONE);
        }

        setOnTouchListener(new SmallViewTouchListener(this, context));

    }

    /**
     * 取消待发送的自动隐藏消息
     */
    public void cancelAutoHide() {
        // Removes every pending what == 1 message, so an auto-hide that was already scheduled
        // never arrives.
        if (autoHideHandler != null) {
            autoHideHandler.removeMessages(1);
        }
    }

    /**
     * 3秒后发送自动隐藏消息
     */
    public void scheduleAutoHide() {
        Message message = new Message();
        message.what = 1;
        // what = 1 matches the code removed by cancelAutoHide and setVisibilityState.
        autoHideHandler.sendMessageDelayed(message, 3_000);
    }

    public void setParams(WindowManager.LayoutParams params) {
        layoutParams = params;
    }

    public void setVisibilityState(int visibility) {
        // Removing before scheduling keeps at most one hide message pending and restarts the
        // 3-second countdown; INVISIBLE leaves any pending message as it is.
        if (visibility == View.VISIBLE) {
            autoHideHandler.removeMessages(1);
            scheduleAutoHide();
        } else if (visibility == View.GONE) {
            autoHideHandler.removeMessages(1);
        }

        setVisibility(visibility);
    }
}
