/*
 * Draws a ring-shaped progress indicator. initAttrs reads the radius, stroke width and colours
 * from layout attributes, and initVariable then builds the paints from those values. Each onDraw
 * fills an inner circle, strokes a full background ring, sweeps a progress arc clockwise from the
 * top and centres a percentage label. setProgress stores the value and posts an invalidate;
 * setText only stores a prefix that appears on the next redraw.
 */
package com.raldatro.lib_video.ijk;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldatro.lib_video.R;

/**
 * 圆环（扇形）进度
 */
public class CircleProgress extends View {
    private String text = "";
    private int mProgress;
    /**
     * Fixed at 100, so progress reads as a percentage: progress 45 sweeps 45/100 * 360 = 162
     * degrees.
     */
    private int mTotalProgress = 100;
    private int mCircleColor;   // 内圆的颜色
    private int mRingColor;     // 圆环进度的颜色
    private int mRingBgColor;   // 圆环背景色
    private float mRadius;      // 半径
    private float mRingRadius;  // 圆环半径
    private float mStrokeWidth; // 圆环的宽度
    private int mXCenter;       // 圆心x
    private int mYCenter;       // 圆心y
    private float mTxtHeight;   // 文字高度

    private Paint mCirclePaint;
    private Paint mRingPaint;
    private Paint mRingPaintBg;
    private Paint mTextPaint;
    private float mTxtWidth;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initVariable();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TasksCompletedView, 0, 0);
        mRadius = typedArray.getDimension(R.styleable.TasksCompletedView_circle_width, 80);
        mStrokeWidth = typedArray.getDimension(R.styleable.TasksCompletedView_stroke_Width, 10);
        mCircleColor = typedArray.getColor(R.styleable.TasksCompletedView_circle_Color, 0x0000FF00);
        mRingColor = typedArray.getColor(R.styleable.TasksCompletedView_ring_Color, 0xFFFFFFFF);
        mRingBgColor = typedArray.getColor(R.styleable.TasksCompletedView_ring_BgColor, 0x80000000);
        // The stroke is centred on this radius, so adding half the stroke width makes the ring's
        // inner edge touch the inner circle; with the defaults, 80 + 10/2 = 85.
        mRingRadius = mRadius + mStrokeWidth / 2;
        typedArray.recycle();
    }

    /**
     * Must run after initAttrs, because each paint takes its colour and size from the fields once,
     * here; with the default radius of 80 the text size is 40.
     */
    private void initVariable() {
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mRingPaintBg = new Paint();
        mRingPaintBg.setAntiAlias(true);
        mRingPaintBg.setColor(mRingBgColor);
        mRingPaintBg.setStyle(Paint.Style.STROKE);
        mRingPaintBg.setStrokeWidth(mStrokeWidth);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setColor(mRingColor);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mStrokeWidth);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(mRingColor);
        mTextPaint.setTextSize(mRadius / 2);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Full ascent-to-descent height of one text line, rounded up, used to place the label
        // vertically.
        mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed on every draw so the ring follows the view's current size.
        mXCenter = getWidth() / 2;
        mYCenter = getHeight() / 2;

        /* 绘制内圆 */
        canvas.drawCircle(mXCenter, mYCenter, mRadius, mCirclePaint);
        /* 绘制圆环背景 */
        RectF oval = new RectF();
        oval.left = (mXCenter - mRingRadius);
        oval.top = (mYCenter - mRingRadius);
        oval.right = mRingRadius * 2 + (mXCenter - mRingRadius);
        oval.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);

        canvas.drawArc(oval, 0, 360, false, mRingPaintBg);
        String value = "0%";
        // A negative progress draws no arc and shows the text prefix followed by "0%".
        if (mProgress >= 0) {
            /* 绘制圆环进度 */
            RectF oval2 = new RectF();
            oval2.left = (mXCenter - mRingRadius);
            oval2.top = (mYCenter - mRingRadius);
            oval2.right = mRingRadius * 2 + (mXCenter - mRingRadius);
            oval2.bottom = mRingRadius * 2 + (mYCenter - mRingRadius);

            // Starting at -90 degrees puts the arc's start at the top, and a positive sweep runs
            // clockwise.
            canvas.drawArc(oval2, -90, ((float) mProgress / mTotalProgress) * 360, false, mRingPaint);  //根据进度画圆弧
            value = text + mProgress + "%";
        } else {
            value = text + value;
        }
        /* 绘制文字 */
        mTxtWidth = mTextPaint.measureText(value, 0, value.length());
        // Subtracting half the measured width centres the label horizontally; dropping the
        // baseline by a quarter of the line height roughly centres it vertically.
        canvas.drawText(value, mXCenter - mTxtWidth / 2, mYCenter + mTxtHeight / 4, mTextPaint);
    }


    public void setProgress(int progress) {
        mProgress = progress;
        this.postInvalidate();
    }

    /**
     * 设置文本数据（格式：文本  e.g. "Cache:45%")
     *
     * @param text 文本
     */
    public void setText(String text) {
        // No invalidate here, so the new prefix shows only on the next redraw, for example after
        // setProgress.
        this.text = text;
    }

}
