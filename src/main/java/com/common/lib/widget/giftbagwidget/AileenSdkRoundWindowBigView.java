/*
 * Builds the opened gift view in code. It holds one TextView with the remark from the
 * AileenSdkBeanGiftInfo singleton, drawn in white on a fixed ARGB colour parsed from a string. A
 * click listener receives this view.
 */
package com.common.lib.widget.giftbagwidget;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.lib.entity.AileenSdkBeanGiftInfo;

/**
 * Opened gift ball (FloatWindowManager state 2): shows the gift's remark. A tap folds it back into
 * the ball.
 */
public class AileenSdkRoundWindowBigView extends LinearLayout {
    Context context;

    public AileenSdkRoundWindowBigView(Context context) {
        super(context);
        this.context = context;
        TextView remark = new TextView(context);
        // The remark is read once, at construction. Later changes to the gift info do not update
        // this text.
        remark.setText(AileenSdkBeanGiftInfo.getInstance().getComment_remark());
        remark.setTextColor(Color.WHITE);
        remark.setBackgroundColor(Color.parseColor("#CC333333"));
        addView(remark);
        setOnClickListener(new BigViewClickListener(this));
    }

    /**
     * Thin wrapper over setVisibility that takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setVisibilityState(int visibility) {
        setVisibility(visibility);
    }
}
