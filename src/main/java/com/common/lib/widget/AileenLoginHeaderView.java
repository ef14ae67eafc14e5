/*
 * Header bar inflated from a layout found by name at runtime. It exposes a click listener and a
 * hide call for its back view, and both need the constructor's lookup to have found that view.
 */
package com.common.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.common.lib.utils.ResourceUtil;

public class AileenLoginHeaderView extends LinearLayout {
    private View backView;

    public AileenLoginHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        bindViews();
    }

    private void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "layout_login_header"), this, true);
    }

    private void bindViews() {
        backView = findViewById(ResourceUtil.getViewId(getContext(), "iv_login_back"));
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void hideBack() {
        // GONE removes the back view from layout as well as from sight.
        backView.setVisibility(GONE);
    }
}
