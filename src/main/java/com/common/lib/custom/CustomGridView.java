/*
 * GridView that reports its full content height instead of a scrolling window, plus helpers that
 * cap the column count at 3 or 4 and use fewer columns when there are fewer icons.
 */
package com.common.lib.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //图标数小于最大列数3时，按图标数设置列数
    public void initColumnsMax3(int iconSize) {
        // Example: 2 icons give 2 columns and 7 icons give 3; a count of 0 or below is passed to
        // setNumColumns unchanged.
        if (iconSize < 3) {
            setNumColumns(iconSize);
        } else {
            setNumColumns(3);
        }
    }

    public void initColumnsMax4(int iconSize) {
        // Same rule with a cap of 4: 3 icons give 3 columns and 10 give 4.
        if (iconSize < 4) {
            setNumColumns(iconSize);
        } else {
            setNumColumns(4);
        }
    }

    /**
     * 使GridView按内容高度显示全部图标
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // A MeasureSpec keeps the mode in its top two bits, so the size must fit in the low 30.
        // Integer.MAX_VALUE >> 2 is a very large size that still fits, and AT_MOST with it lets
        // every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
