/*
 * Draws a circular progress indicator whose state value picks the picture: 1 is a spinning colored
 * arc, DONE a check mark and ERROR a cross, each painted over the normal view in draw. Two
 * repeating ObjectAnimators drive the spin through the angle and arc properties. Their setters
 * store the value and invalidate, so each animated step redraws. advanceColors switches the arc
 * between growing and shrinking phases and moves its base angle and colors. Attaching or becoming
 * visible starts the spin and sets state to 1. Detaching or hiding cancels it, and setState stops
 * the spin, then starts the fade-in animator for a final picture.
 */
package com.common.lib.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.common.lib.R;

public class AileenCircleProgress extends View implements View.OnClickListener {
    private static final int DONE = 2;
    private static final int ERROR = 3;
    private static final int ANGLE_ANIMATOR_DURATION = 1500;
    private static final int SWEEP_ANIMATOR_DURATION = 1000;
    private static final int FADE_IN_ANIMATOR_DURATION = 100;
    /**
     * Each grow-and-shrink cycle moves the arc's start back by JUMP_ANGLE. The arc's sweep ranges
     * from ARC_OFFSET_ANGLE to SHRINK_ANGLE plus ARC_OFFSET_ANGLE, that is from 30 to 330 degrees.
     */
    private static final float JUMP_ANGLE = 60f;
    private static final float SHRINK_ANGLE = 300f;
    private static final float ARC_OFFSET_ANGLE = 30f;
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator decelerateInterpolator = new AccelerateDecelerateInterpolator();
    /**
     * Set by the constructor from this view's border width.
     */
    private int arrowWidth = 20;
    private int arrowHeight = 10;
    private final RectF bounds = new RectF();
    private ObjectAnimator angleAnimator;
    private ObjectAnimator sweepAnimator;
    private ValueAnimator fadeInAnimator;
    private boolean running;
    /**
     * True while the arc grows with its start fixed relative to the rotating angle, false while it
     * shrinks with its far end fixed. Only advanceColors flips it.
     */
    private boolean forward = true;
    private int state;
    private float currentGlobalAngle, currentSweepAngle;
    /**
     * Offset subtracted from the rotating angle. It grows by 60 and wraps at 360 each time a
     * forward phase begins.
     */
    private float baseAngle;
    private float borderWidth;
    private float dashSpacing = 2.5f;
    /**
     * Four fixed opaque colors. The spinning arc cycles through all four, the check uses index 0
     * and the cross uses index 3.
     */
    private int[] colors;
    private int currentColorIndex, nextColorIndex;
    private Paint arcPaint;
    private Path checkPath;
    private Path crossPath;
    Paint iconPaint;
    private Path arrowPath;
    private float radius;
    private boolean showArrow;
    private Property<AileenCircleProgress, Float> angleProperty = new Property<AileenCircleProgress, Float>(Float.class, "angle") {
        @Override
        public Float get(AileenCircleProgress object) {
            return object.getCurrentGlobalAngle();
        }

        @Override
        public void set(AileenCircleProgress object, Float value) {
            object.setCurrentGlobalAngle(value);
        }
    };
    private Property<AileenCircleProgress, Float> arcProperty = new Property<AileenCircleProgress, Float>(Float.class, "arc") {
        @Override
        public Float get(AileenCircleProgress object) {
            return object.getCurrentSweepAngle();
        }

        @Override
        public void set(AileenCircleProgress object, Float value) {
            object.setCurrentSweepAngle(value);
        }
    };

    public AileenCircleProgress(Context context) {
        this(context, null);
    }

    public AileenCircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AileenCircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        float density = dm.density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AileenCircleProgress, defStyleAttr, 0);

        // 读取边框宽度
        borderWidth = a.getDimension(R.styleable.AileenCircleProgress_progressBorderWidth, 3 * density);

        // 读取是否在旋转的扇形最后一边加箭头
        showArrow = a.getBoolean(R.styleable.AileenCircleProgress_showArrow, false);

        // 回收资源
        a.recycle();

        // The arrow is twice the border wide and one border tall. A 3 dp border at density 2 is 6
        // px, giving a 12 by 6 px arrow.
        arrowWidth = (int) (borderWidth * 2);
        arrowHeight = (int) (borderWidth);
        colors = new int[4];
        colors[0] = 0xFFFF0000;
        colors[1] = 0xFF0000FF;
        colors[2] = 0xFF00FF00;
        colors[3] = 0xFF888888;
        currentColorIndex = 0;
        nextColorIndex = 1;

        // 初始化画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(borderWidth);
        arcPaint.setColor(colors[currentColorIndex]);

        // The copy takes over the arc paint's stroke style, width, round cap and anti-aliasing so
        // the icons match the arc. Only its color changes later.
        iconPaint = new Paint(arcPaint);

        checkPath = new Path();
        crossPath = new Path();

        initAnimators();
    }

    /**
     * Mixes each RGB channel linearly, truncates, and forces full alpha. Red and blue at ratio 0.5
     * give 127, 0, 127; ratio 0 returns the first color's channels.
     */
    private static int blendColor(int color1, int color2, float ratio) {
        float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * inverseRatio) + (Color.red(color2) * ratio);
        float g = (Color.green(color1) * inverseRatio) + (Color.green(color2) * ratio);
        float b = (Color.blue(color1) * inverseRatio) + (Color.blue(color2) * ratio);
        return Color.argb(255, (int) r, (int) g, (int) b);
    }

    private void drawRotatingArc(Canvas canvas) {
        // Forward, the arc sweeps currentSweepAngle plus 30, so 30 to 330 degrees as the animator
        // runs from 0 to 300, and its color slides from the current color toward the next one.
        // Backward, the start moves on by currentSweepAngle and the sweep is 360 minus that minus
        // 30. The arc then shrinks from 330 to 30 while its far end stays 330 degrees past the
        // unshifted start.
        float startAngle = currentGlobalAngle - baseAngle;
        float sweepAngle = currentSweepAngle;
        if (forward) {
            arcPaint.setColor(blendColor(colors[currentColorIndex], colors[nextColorIndex], sweepAngle / SHRINK_ANGLE));
            sweepAngle += ARC_OFFSET_ANGLE;
        } else {
            startAngle += sweepAngle;
            sweepAngle = 360 - sweepAngle - ARC_OFFSET_ANGLE;
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, false, arcPaint);

        if (showArrow) {
            drawArrow(canvas, startAngle, sweepAngle);
        }
    }

    private boolean isRunning() {
        return running;
    }

    private void initAnimators() {

        // Moves the global angle from its current value to 360 in 1.5 s at constant speed and
        // repeats forever. A single-value ofFloat starts from the property's current value.
        angleAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360f);
        angleAnimator.setInterpolator(linearInterpolator);
        angleAnimator.setDuration(ANGLE_ANIMATOR_DURATION);
        angleAnimator.setRepeatMode(ValueAnimator.RESTART);
        angleAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // Grows the sweep toward 300 over 1 s, easing in and out, and repeats forever.
        sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, SHRINK_ANGLE);
        sweepAnimator.setInterpolator(decelerateInterpolator);
        sweepAnimator.setDuration(SWEEP_ANIMATOR_DURATION);
        sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new SweepAnimatorListener(this));

        fadeInAnimator = ValueAnimator.ofInt(0, 255);
        fadeInAnimator.setInterpolator(linearInterpolator);
        fadeInAnimator.setDuration(FADE_IN_ANIMATOR_DURATION);
        fadeInAnimator.addUpdateListener(new FadeInUpdateListener(this));
    }

    private void drawCross(Canvas canvas) {
        crossPath.reset();
        // Two diagonals reach 0.2 of the bounds size times scale out from the center. They are
        // drawn in gray with a full circle around them.
        crossPath.moveTo(bounds.centerX() + bounds.width() * 0.2f * scale, bounds.centerY() - bounds.height() * 0.2f * scale);
        crossPath.lineTo(bounds.centerX() - bounds.width() * 0.2f * scale, bounds.centerY() + bounds.height() * 0.2f * scale);
        crossPath.moveTo(bounds.centerX() - bounds.width() * 0.2f * scale, bounds.centerY() - bounds.height() * 0.2f * scale);
        crossPath.lineTo(bounds.centerX() + bounds.width() * 0.2f * scale, bounds.centerY() + bounds.height() * 0.2f * scale);
        iconPaint.setColor(colors[3]);
        canvas.drawPath(crossPath, iconPaint);
        canvas.drawArc(bounds, 0, 360, false, iconPaint);
    }

    private void startAnimation() {
        if (isRunning()) {
            return;
        }
        running = true;
        state = 1;
        angleAnimator.start();
        sweepAnimator.start();
        setOnClickListener(this);
        invalidate();
    }

    private void drawCheck(Canvas canvas) {
        checkPath.reset();
        // The check has three points: the left one a quarter width left of center, the bottom one
        // 0.1 left and 0.18 down, and the tip a quarter right and 0.2 up, each multiplied by
        // scale.
        checkPath.moveTo(bounds.centerX() - bounds.width() * 0.25f * scale, bounds.centerY());
        checkPath.lineTo(bounds.centerX() - bounds.width() * 0.1f * scale, bounds.centerY() + bounds.height() * 0.18f * scale);
        checkPath.lineTo(bounds.centerX() + bounds.width() * 0.25f * scale, bounds.centerY() - bounds.height() * 0.2f * scale);
        iconPaint.setColor(colors[0]);
        canvas.drawPath(checkPath, iconPaint);
        canvas.drawArc(bounds, 0, 360, false, iconPaint);
    }

    private void stopAnimation() {
        if (!isRunning()) {
            return;
        }
        running = false;
        angleAnimator.cancel();
        sweepAnimator.cancel();
        invalidate();
    }

    final void advanceColors() {
        // Each call flips the phase. Only when it returns to forward does the base angle advance
        // by 60 mod 360 and both color indices step mod 4, so the pair goes 0,1 then 1,2, then
        // 2,3, then 3,0.
        forward = !forward;
        if (forward) {
            baseAngle += JUMP_ANGLE;
            baseAngle = baseAngle % 360;
            currentColorIndex = ++currentColorIndex % 4;
            nextColorIndex = ++nextColorIndex % 4;
        }
    }

    public void setState(int state) {
        // The spin is stopped first so its animators stop redrawing the arc. The fade-in starts
        // only if it is not already running.
        stopAnimation();
        this.state = state;
        if (!fadeInAnimator.isRunning()) {
            fadeInAnimator.start();
        }
    }

    public void drawArrow(Canvas canvas, float startAngle, float sweepAngle) {
        if (arrowPath == null) {
            arrowPath = new Path();
            arrowPath.setFillType(Path.FillType.EVEN_ODD);
        } else {
            arrowPath.reset();
        }

        // At angle zero the triangle sits radius to the right of center, one border width inside
        // the arc's center line, and points clockwise. Rotating the canvas by the arc's end angle
        // carries it to the arc's end.
        float cX = bounds.centerX() + radius;
        float cY = bounds.centerY();
        arrowPath.moveTo(0, 0);
        arrowPath.lineTo(arrowWidth * 1.0f, 0);
        arrowPath.lineTo(arrowWidth * 1.0f / 2, arrowHeight * 1.0f);
        arrowPath.offset(cX, cY);
        arrowPath.close();
        canvas.rotate(startAngle + sweepAngle, bounds.centerX(), bounds.centerY());
        canvas.drawPoint(cX, cY, arcPaint);
        canvas.drawPath(arrowPath, arcPaint);

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Any other state, including 0 before the first start, draws only the plain view.
        switch (state) {
            case 1:
                drawRotatingArc(canvas);
                break;
            case DONE:
                drawCheck(canvas);
                break;
            case ERROR:
                drawCross(canvas);
                break;
        }
    }

    public float getCurrentGlobalAngle() {
        return currentGlobalAngle;
    }

    public void setCurrentGlobalAngle(float currentGlobalAngle) {
        this.currentGlobalAngle = currentGlobalAngle;
        invalidate();
    }

    public float getCurrentSweepAngle() {
        return currentSweepAngle;
    }

    public void setCurrentSweepAngle(float currentSweepAngle) {
        this.currentSweepAngle = currentSweepAngle;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        startAnimation();
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    float scale;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds form a square in the top-left corner, inset by two border widths plus half a
        // pixel. With w 100, h 80 and border 6, left and top are 12.5 and right and bottom are
        // 67.5. radius is half the square less one border, 21.5.
        int side = Math.min(w, h);
        bounds.left = borderWidth + borderWidth + 0.5f;
        bounds.right = side - borderWidth - borderWidth - 0.5f;
        bounds.top = bounds.left;
        bounds.bottom = bounds.right;
        radius = Math.min(bounds.centerX() - bounds.left, bounds.centerY() - bounds.top) - borderWidth;

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any other visibility, INVISIBLE or GONE, stops the spin.
        if (visibility == View.VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

}
