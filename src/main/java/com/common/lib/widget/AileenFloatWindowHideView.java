/*
 * Edge tab for a hidden floating window. The constructor inflates a left or right layout found by
 * name, looks up its icon and gives the icon a HideViewClickListener bound to this view.
 */
package com.common.lib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.lib.utils.ResourceLookup;

public class AileenFloatWindowHideView extends LinearLayout{

    Context context;

    public AileenFloatWindowHideView(Context context, int position) {
        super(context);
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Position 0 picks the left layout; every other value picks the right one.
        if (position==0){
            layoutInflater.inflate(ResourceLookup.getResourceId(this.context, "sysdk_layout_hide_float_left", "layout"), this);
        }else {
            layoutInflater.inflate(ResourceLookup.getResourceId(this.context, "sysdk_layout_hide_float_right", "layout"), this);
        }
        hideIcon = findViewById(ResourceLookup.getResourceId(this.context, "sy_hide_float_iv", "id"));
        bindClick();
    }
    private ImageView hideIcon;
    private void bindClick() {
        hideIcon.setOnClickListener(new HideViewClickListener(this));
    }


}
