/*
 * Draws one bitmap centred in the view's padded area and a white ring around that centre. The
 * bitmap can tilt back and forth ("swim"), and the ring can grow while it fades ("ripple"). Two
 * repeating ValueAnimators write the current angle, ring radius and ring alpha into fields and
 * then invalidate. onDraw only reads those fields, together with the centre that onSizeChanged
 * computes. Attaching to a window starts the animators and detaching cancels them, so the flags
 * from XML or isSwim decide which animators the next start creates.
 */
package com.beldelio.guitartuner.screen.lobby.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.beldelio.guitartuner.R;

public class AnimImageView extends View {

    /**
     * Ring size at animator value 1; setDrawableResource sets it to the bitmap's width in pixels.
     */
    private float mBaseRadius;
    /**
     * Current tilt in degrees: mBaseAngle times the swim animator's value, so it stays within -45
     * to 45.
     */
    private float mSwimAnimAngle;
    private float mRippleAnimRadius;
    private float mBaseAngle = 45;
    private boolean mIsSwim = false;
    private boolean mIsRipple = true;
    private int mRippleAnimAlpha;

    private Paint mDrawablePaint;
    private Paint mRipplePaint;
    private ValueAnimator mValueAnimator;
    private ValueAnimator mSwimAnimator;

    private int mWidth;
    private int mHeight;
    private int mCenterX;
    private int mCenterY;
    private int mLeft;
    private int mTop;

    private Bitmap mBitmap;

    public AnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AnimImageView, 0, 0);

        try {
            // Falls back to ic_action_mic when the attribute is absent. The XML defaults turn both
            // animations on, unlike the field initialisers left in place by the one-argument
            // constructor.
            int res = a.getResourceId(R.styleable.AnimImageView_animImage, R.drawable.ic_action_mic);
            mIsRipple = a.getBoolean(R.styleable.AnimImageView_animRipple, true);
            mIsSwim = a.getBoolean(R.styleable.AnimImageView_animSwim, true);
            // Decoding here sets mBaseRadius before onAttachedToWindow can start the ripple
            // animator.
            setDrawableResource(res);
        } finally {
            a.recycle();
        }

        init();
    }

    public AnimImageView(Context context) {
        super(context);

        init();
    }

    private void init() {
        mDrawablePaint = new Paint();

        mRipplePaint = new Paint();
        mRipplePaint.setColor(Color.WHITE);
        mRipplePaint.setAntiAlias(true);
        // Stroke style with a 10 px width draws the ripple as a ring rather than a filled disc.
        mRipplePaint.setStrokeWidth(10);
        mRipplePaint.setStyle(Paint.Style.STROKE);
    }

    public void animStart() {
        // Started again (the metronome card starts it before attaching it): the old ones stop.
        animCancel();
        if (mIsRipple) {
            // The value scales mBaseRadius from 0.5 to 1.5, and alpha is 255*(1.5-value). With a
            // 100 px wide bitmap, the ring goes from radius 50 at alpha 255, through radius 100 at
            // alpha 127, to radius 150 at alpha 0.
            mValueAnimator = ValueAnimator.ofFloat(0.5f, 1.5f);
            mValueAnimator.setDuration(2000);
            mValueAnimator.setStartDelay(225);
            mValueAnimator.setInterpolator(new DecelerateInterpolator());
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mRippleAnimRadius = mBaseRadius * value;
                    mRippleAnimAlpha = (int) (255 * (1.5d - value));

                    invalidate();
                }
            });
            mValueAnimator.start();
        }

        if (mIsSwim) {
            // Keyframes 0,-1,0,1,0 are spread evenly over one second with a linear interpolator.
            // That gives one full left-right swing per cycle, which mBaseAngle scales to ±45
            // degrees.
            mSwimAnimator = ValueAnimator.ofFloat(0, -1f, 0f, 1f, 0f);
            mSwimAnimator.setDuration(1000);
            mSwimAnimator.setStartDelay(225);
            mSwimAnimator.setInterpolator(new LinearInterpolator());
            mSwimAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mSwimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mSwimAnimAngle = mBaseAngle * value;
                    invalidate();
                }
            });
            mSwimAnimator.start();
        }
    }

    /**
     * Only sets the flag. onDraw honours it at once, but whether a swim animator exists is decided
     * by the next animStart.
     */
    public void isSwim(boolean isSwim) {
        mIsSwim = isSwim;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animStart();
    }

    /**
     * Both animators repeat forever; the next attach starts new ones.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animCancel();
    }

    private void animCancel() {
        if (mValueAnimator != null)
            mValueAnimator.cancel();
        if (mSwimAnimator != null)
            mSwimAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Alpha is applied here because the update listener only stores it.
        mRipplePaint.setAlpha(mRippleAnimAlpha);

        if (mIsSwim)  {
            canvas.save();
            // The pivot is the bitmap's bottom centre (centre y plus half its height), so the
            // image rocks about its base. save and restore keep the rotation off the ring drawn
            // afterwards.
            canvas.rotate(mSwimAnimAngle, mCenterX, mCenterY + mBitmap.getHeight() / 2);
            canvas.drawBitmap(mBitmap,
                    mCenterX - mBitmap.getWidth() / 2,
                    mCenterY - mBitmap.getHeight() / 2,
                    mDrawablePaint);
            canvas.restore();
        } else {
            canvas.drawBitmap(mBitmap,
                    mCenterX - mBitmap.getWidth() / 2,
                    mCenterY - mBitmap.getHeight() / 2,
                    mDrawablePaint);
        }

        // The ring is drawn last so it overlays the bitmap. Its radius starts at 0, so no ring
        // shows until the first ripple update after the 225 ms start delay.
        canvas.drawCircle(mCenterX, mCenterY, mRippleAnimRadius, mRipplePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Content box inside the padding. The centre is taken from it, so padding shifts the
        // drawing.
        mWidth = w - getPaddingLeft() - getPaddingRight();
        mHeight = h - getPaddingTop() - getPaddingBottom();
        mLeft = getPaddingLeft();
        mTop = getPaddingTop();
        mCenterX = mLeft + mWidth / 2;
        mCenterY = mTop + mHeight / 2;
    }

    public void setDrawableResource(int id) {
        // The ripple listener reads mBaseRadius on every frame, so a new image changes the ring
        // size from the next frame on.
        mBitmap = BitmapFactory.decodeResource(getResources(), id);
        mBaseRadius = mBitmap.getWidth();
    }
}
