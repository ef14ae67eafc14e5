/*
 * Builds the edge gift view in code: one ImageView whose picture BitmapLoader loads from the gift
 * info's icon value. The click listener receives this view.
 */
package com.common.lib.widget.giftbagwidget;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.entity.AileenSdkBeanGiftInfo;
import com.common.lib.utils.BitmapLoader;

/**
 * Gift ball tucked at the screen edge (FloatWindowManager state 3): the gift icon alone. A tap
 * brings the ball back. The context must be an Activity, as for the small view.
 */
public class AileenSdkRoundWindowHideView extends LinearLayout {
    Context context;

    public AileenSdkRoundWindowHideView(Context context) {
        super(context);
        this.context = context;
        ImageView icon = new ImageView(context);
        // The cast needs an Activity. Any other Context throws ClassCastException here, before the
        // icon is added.
        BitmapLoader.loadImage((Activity) context, AileenSdkBeanGiftInfo.getInstance().getComment_icon(), icon);
        addView(icon);
        setOnClickListener(new HideViewClickListener(this));
    }

    /**
     * Thin wrapper over setVisibility that takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }
}
