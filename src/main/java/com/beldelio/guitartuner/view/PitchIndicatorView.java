/*
 * Draws a horizontal tuning gauge made of eleven tick marks, a center line and a triangular
 * pointer, placed by how far the current pitch is from a center pitch. onSizeChanged measures the
 * content area inside the padding and calls initPath, which builds the paths and paints that
 * onDraw uses, so it must run before any drawing. setCurrentPitch, setCenterPitch and
 * resetToCenter change runtimeValue and invalidate, and onDraw then paints the scale and the
 * pointer. The gauge spans 50 pitch units on each side of the center.
 */
package com.beldelio.guitartuner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.utility.SoundUtility;

public class PitchIndicatorView extends View {

    private Path mCenterPath;
    private Paint mScalePaint;
    private Paint mCenterPaint;
    private Path mScalePath;
    private int mWidth;
    private int scaleHeight;

    private int mHeight;

    private Paint mIndicatorPaint;

    private Path mIndicatorPath;

    private ValueAnimator animator;

    /**
     * Pitch the pointer currently shows. It starts equal to the center pitch, so the pointer
     * begins on the center line.
     */
    private float runtimeValue;

    /**
     * The middle of the scale stands for this pitch; it defaults to G3's frequency.
     */
    private float mCenterPitch = Note.G3.frequency;

    /**
     * When true, drawIndicator skips the pointer, while the scale still draws.
     */
    private boolean mHide = false;

    public PitchIndicatorView(Context context) {
        super(context);
        runtimeValue = mCenterPitch;
    }

    public PitchIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        runtimeValue = mCenterPitch;
    }

    public PitchIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        runtimeValue = mCenterPitch;
    }

    private void drawIndicator(Canvas canvas) {

        // Readings below 10 draw no pointer at all, so silence leaves only the scale on screen.
        if (runtimeValue < 10 || mHide) {
            return;
        } else {
            // Maps the pitch onto 0..100, with the center at 50. With a center of 200 and a
            // reading of 205, offset is 55.
            float offset = runtimeValue - mCenterPitch + 50;
            // Readings more than 50 below or above the center pin the pointer to the left or right
            // edge of the content area.
            if (offset < 0) {
                drawTriangle(canvas, getPaddingLeft());

            } else if (offset > 100) {
                drawTriangle(canvas, getPaddingLeft() + mWidth);

            } else {
                // The pointer turns red only when getCloseness returns a value strictly between
                // 99.5 and 100.5, and white otherwise.
                float closeness = SoundUtility.getCloseness(getCenterPitch(), runtimeValue);
                if (closeness > 99.5 && closeness < 100.5)
                    mIndicatorPaint.setColor(Color.RED);
                else
                    mIndicatorPaint.setColor(Color.WHITE);
                // With a content width of 400 and an offset of 55, the pointer sits 220 pixels
                // right of the left padding.
                drawTriangle(canvas, getPaddingLeft() + mWidth * offset / 100);

            }

        }

    }

    private void drawScale(Canvas canvas) {

        float offset = runtimeValue - mCenterPitch + 50;
        // The center line turns red when the reading is within 2 of the center pitch. This check
        // runs even while the pointer is hidden.
        if (offset > 48 && offset < 52) {
            mCenterPaint.setColor(Color.RED);
        } else {
            mCenterPaint.setColor(Color.WHITE);
        }

        canvas.drawPath(mScalePath, mScalePaint);
        canvas.drawPath(mCenterPath, mCenterPaint);

    }

    /**
     * Reuses one Path. The apex is at the vertical middle of the content and the base lies on its
     * bottom edge, scaleHeight wide. With a content height of 80, the apex is 40 below the top and
     * the base runs from center-20 to center+20.
     */
    private void drawTriangle(Canvas canvas, float center) {
        if (mIndicatorPath == null)
            mIndicatorPath = new Path();
        else
            mIndicatorPath.reset();
        mIndicatorPath.moveTo(center, mHeight / 2 + getPaddingTop());
        mIndicatorPath.lineTo(center - scaleHeight / 2, mHeight + getPaddingTop());
        mIndicatorPath.lineTo(center + scaleHeight / 2, mHeight + getPaddingTop());
        mIndicatorPath.close();
        canvas.drawPath(mIndicatorPath, mIndicatorPaint);
    }

    public float getCenterPitch() {
        return mCenterPitch;
    }

    public void hideIndicator(boolean hide) {
        mHide = hide;
        invalidate();
    }

    public void initPath() {

        // Half the content height. It sets both the tick length and the pointer's base width.
        scaleHeight = mHeight / 2;

        //scale
        mScalePath = new Path();
        // Eleven ticks, stepped by mWidth/10 in integer division. With a width of 405 the step is
        // 40, so the last tick is at 400.
        for (int i = 0; i <= 10; i++) {
            mScalePath.moveTo(getPaddingLeft() + i * (mWidth / 10), getPaddingTop());
            mScalePath.lineTo(getPaddingLeft() + i * (mWidth / 10), scaleHeight / 2f);
        }

        mScalePaint = new Paint();
        mScalePaint.setColor(Color.WHITE);
        mScalePaint.setStyle(Paint.Style.STROKE);
        // One hundredth of the width, by integer division. Widths under 100 give 0, which Paint
        // draws as a hairline.
        mScalePaint.setStrokeWidth(mWidth / 10 / 10);


        //center path
        mCenterPath = new Path();
        // Uses the same integer step, so the center line falls exactly on the sixth tick.
        mCenterPath.moveTo(getPaddingLeft() + mWidth / 10 * 5, getPaddingTop());
        mCenterPath.lineTo(getPaddingLeft() + mWidth / 10 * 5, scaleHeight);

      
        mCenterPaint = new Paint();
        mCenterPaint.setColor(Color.RED);
        mCenterPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setStrokeWidth(mWidth / 10 / 10);

        mIndicatorPaint = new Paint();
        mIndicatorPaint.setStyle(Paint.Style.STROKE);
        // The pointer is drawn filled.
        mIndicatorPaint.setStyle(Paint.Style.FILL);

    }

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            runtimeValue = (float) animation.getAnimatedValue();
            invalidate();
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // The scale is drawn first so the pointer lands on top of it.
        drawScale(canvas);
        drawIndicator(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each size change rebuilds all paths and paints from the new content size.
        mWidth = w - getPaddingLeft() - getPaddingRight();
        mHeight = h - getPaddingBottom() - getPaddingTop();

        initPath();
    }

    public void resetToCenter() {
        runtimeValue = mCenterPitch;
        invalidate();
    }

    public void setCenterPitch(float centerPitch) {
        // Only a new value has any effect. It also jumps the pointer to the new center.
        if (centerPitch != mCenterPitch) {
            runtimeValue = centerPitch;
            mCenterPitch = centerPitch;
            invalidate();
        }
    }

    public void setCurrentPitch(float currentPitch) {
        // Readings of 20 or less are ignored, so the previous pointer position stays on screen.
        if (currentPitch > 20) {
            runtimeValue = currentPitch;
            invalidate();
        }
    }

}
