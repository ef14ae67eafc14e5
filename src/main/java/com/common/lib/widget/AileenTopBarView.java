/*
 * Top bar with a title and a back button, inflated from a layout looked up by name and painted
 * white. By default the back button finishes the host when the context is an Activity.
 * setLeftBtnClickListener replaces that default, since a view keeps one click listener.
 */
package com.common.lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.utils.DimenUtils;
import com.common.lib.utils.ResourceUtil;

public class AileenTopBarView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private FrameLayout backButton;

    public AileenTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        bindViews();
        setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "view_topbar"), this, true);
    }

    private void bindViews() {
        titleView = findViewById(ResourceUtil.getViewId(getContext(), "tvTitle"));
        backButton = findViewById(ResourceUtil.getViewId(getContext(), "imBack"));
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A context that only wraps an activity fails this check, so the click then does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Changing the params after super.onMeasure leaves this pass's measured size as it is. The
        // full width and 45 dp height apply when the parent next lays the view out.
        getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        getLayoutParams().height = DimenUtils.dp2px(getContext(), 45.0F);
    }
    public void setLeftBtnClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }



}
