/*
 * Draws the image inside a circle: a white disc slightly wider than a cached circular clip is
 * painted first, then the image view draws its content inside that clip. Each constructor calls
 * initPaint because onDraw needs its paint and draw filter.
 */
package com.common.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 自定义圆形图片控件
 */

public class AileenCircleImageView extends AppCompatImageView  {


    public AileenCircleImageView(Context context) {
        super(context);
        initPaint();
    }

    public AileenCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public AileenCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    Path mPath;

    public PaintFlagsDrawFilter drawFilter;
    Paint paint;
    public void initPaint(){
        //抗锯齿
       drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取控件宽高
        float viewWidth = getMeasuredWidth() - 3;
        float viewHeight = getMeasuredHeight() - 3;

        // The clip circle is built from the size seen on the first draw and reused on later draws.
        if(mPath == null){
            mPath = new Path();
            mPath.addCircle(viewWidth/2, viewHeight/2, Math.min(viewWidth/2,viewHeight/2), Path.Direction.CCW);
            mPath.close();
        }

        canvas.drawCircle(viewWidth/2, viewHeight/2,  Math.min(viewWidth/2,viewHeight/2)+1.5f, paint);


        // The count is read before save() so restoreToCount removes the clip and later drawing is
        // not clipped.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.setDrawFilter(drawFilter);
        // From API 28 clipPath accepts only intersect and difference ops, so the plain
        // intersecting call is used there and REPLACE only on older releases.
        if (Build.VERSION.SDK_INT >= 28) {
            canvas.clipPath(mPath);
        } else {
            canvas.clipPath(mPath, Region.Op.REPLACE);
        }
        canvas.setDrawFilter(drawFilter);
        canvas.drawColor(Color.WHITE);

        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

    }
}
