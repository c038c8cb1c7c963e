/*
 * Shows one metronome measure as a horizontal row of circles, one per beat, and plays it.
 * prepareTempo must run first: it builds the beat views and preloads each beat's sound, and play
 * does nothing while the row is empty. play then drives an endlessly repeating integer animator
 * across the measure. Each new value sounds that beat and adds an expanding ripple, which
 * dispatchDraw paints under the circles while playing. runtimeIndex, shared by the animator
 * listeners and stop, makes each value sound once. stop cancels and clears the animator so the
 * next play starts fresh.
 */
package com.beldelio.guitartuner.screen.metronome.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.screen.metronome.model.TEMPO;
import com.beldelio.guitartuner.utility.SoundUtility;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class MeasureTempoView extends LinearLayout {
    /**
     * Defaults used until prepareTempo supplies a tempo and bpm; either only takes effect in play,
     * when the animator is built.
     */
    private TEMPO mTempo = TEMPO.FourOfFour;
    private int mBpm = 70;
    private ValueAnimator mPlayAnimator;
    private int mRadius;
    private Paint mRipplePaint;
    /**
     * Last beat index already sounded; -1 means none yet, so the value 0 counts as new.
     */
    private int runtimeIndex = -1;
    private boolean mIsPlaying = false;
    /**
     * Ripples still expanding; each is added when a beat sounds and removed when its own animation
     * ends.
     */
    private Set<RippleItem> rippleItems = new HashSet<>();

    /**
     * Runs on every frame of the play animator, not only on beat changes, so the invalidate below
     * also redraws the ripples as they grow.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int index = (int) animation.getAnimatedValue();
            if (index != runtimeIndex) {
                try {
                    // When the value reaches the beat count at the very end of a measure there is
                    // no child at that index, so the play call throws; the catch logs it and
                    // runtimeIndex still records the value.
                    BeatView beatView = (BeatView) getChildAt(index);
                    beatView.play(index,200);
                    // getX and getY give the beat view's top-left corner in this layout;
                    // dispatchDraw adds half the beat size to reach its centre.
                    RippleItem item = new RippleItem(new PointF(beatView.getX(),beatView.getY()));
                    rippleItems.add(item);
                    startRippleAnim(item);
                }catch (Exception e){
                    e.printStackTrace();
                }
                runtimeIndex = index;
                Log.d("MeasureTempoView", "onAnimationUpdate: "+index + " queue " + rippleItems.size());
            }
            invalidate();
        }
    };

    public MeasureTempoView(Context context) {
        super(context);
        init();
    }

    public MeasureTempoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeasureTempoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mRipplePaint = new Paint();
        mRipplePaint.setColor(Color.WHITE);
        mRipplePaint.setStyle(Paint.Style.STROKE);
        mRipplePaint.setAntiAlias(true);
        mRipplePaint.setStrokeWidth(3);
        // The beat size serves as each BeatView's width and height and as the ripple's base
        // radius.
        mRadius = getResources().getDimensionPixelSize(R.dimen.tempo_beat_size);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private void startRippleAnim(final RippleItem item) {
        // The ripple grows its radius from 1x to 3x the beat size over two seconds, slowing as it
        // grows.
        ValueAnimator rippleAnimator = ValueAnimator.ofFloat(1f, 3f);
        rippleAnimator.setDuration(2000);
        rippleAnimator.setInterpolator(new DecelerateInterpolator());
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the fraction is stored here; the redraw comes from the play animator's
                // invalidate, so the new size shows on that animator's next frame.
                item.fraction = (float) animation.getAnimatedValue();
            }
        });
        rippleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dropping the item here keeps the set down to ripples that are still growing.
                rippleItems.remove(item);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        rippleAnimator.start();
    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Ripples are drawn only while the play animator runs, so after stop any still in the set
        // stay hidden.
        if (isPlaying()) {
            Iterator<RippleItem> iterator = rippleItems.iterator();
            while (iterator.hasNext()) {
                RippleItem item = iterator.next();
                // Alpha fades as the ripple grows: fraction 1 gives 255, 2 gives 127, 3 gives 0.
                mRipplePaint.setAlpha((int) ((1 - (item.fraction - 1) / 2) * 255));
                canvas.drawCircle(item.location.x+mRadius/2,item.location.y+ mRadius/2,
                        mRadius * item.fraction,mRipplePaint);
            }
        }
        // Children are drawn after the ripples, so the beat circles sit on top of them.
        super.dispatchDraw(canvas);
    }

    public boolean isPlaying() {
        // Reads the animator rather than mIsPlaying.
        return mPlayAnimator != null && mPlayAnimator.isRunning();
    }
    public void play() {
        if (getChildCount() == 0) return;
        // A second play before stop changes nothing; a tempo or bpm set by prepareTempo in the
        // meantime applies only after stop and play.
        if (mPlayAnimator == null) {
            mPlayAnimator = ValueAnimator.ofInt(0, mTempo.getBeat());
            // At 70 bpm in 4/4 each beat lasts 60000 / 70 = 857 ms (integer division) and the
            // measure 857 * 4 = 3428 ms; with the linear interpolator the value steps 0, 1, 2, 3
            // about a beat apart.
            mPlayAnimator.setDuration((60000 / mBpm) * mTempo.getBeat());
            mPlayAnimator.setInterpolator(new LinearInterpolator());
            mPlayAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Waits 225 ms before the first measure begins.
            mPlayAnimator.setStartDelay(225);
            mPlayAnimator.addUpdateListener(mAnimatorUpdateListener);
            // Each measure starts over, so beat 0 sounds again even when it is the only beat.
            mPlayAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    runtimeIndex = -1;
                }
            });
            mPlayAnimator.start();
            mIsPlaying = true;
        }
    }

    /**
     * All beat views are replaced, so a tempo with fewer beats leaves no stale circles.
     */
    public void prepareTempo(TEMPO tempo,int bpm){
        removeAllViews();
        mTempo = tempo;
        mBpm = bpm;
        for (int i = 0; i < tempo.getBeat(); i++) {
            BeatView item = new BeatView(getContext());
            int resid;
            // Beat 0 gets metronome1 and every other beat metronome2, setting the first beat of
            // the measure apart.
            if (i == 0) {
                resid = R.raw.metronome1;
            } else {
                resid = R.raw.metronome2;
            }
            item.setSound(resid);
            // The beat index is part of the player key, giving each beat its own player under the
            // same key BeatView.play uses.
            SoundUtility.prepareSound(getContext(), resid,i);
            addView(item);
        }
    }

    public void stop() {
        if (mPlayAnimator != null) {
            // Cancelled, not ended: the end value is the beat count, one past the last beat view.
            mPlayAnimator.cancel();
            // Clearing the animator lets the next play() build one from the current tempo and bpm,
            // starting again at beat 0.
            mPlayAnimator = null;
            runtimeIndex = -1;
            mIsPlaying = false;
        }
        mIsPlaying = false;
        invalidate();
    }

    /**
     * Position is fixed when the beat sounds; fraction is written by the ripple animator and read
     * by dispatchDraw.
     */
    private class RippleItem {
        public PointF location;
        public float fraction = 0;
        public RippleItem(PointF point){
            location = point;
        }
    }
    /**
     * Draws one beat as a filled circle of the beat size and plays that beat's sound. Only the
     * Context constructor sets up the paint and layout parameters, and that is the one
     * prepareTempo uses.
     */
    private class BeatView extends View {
        private int top;
        private int left;
        private int width;
        private int height;
        private int centerX;
        private int centerY;
        private Paint circlePaint;
        private int res = R.raw.drum1;

        public BeatView(Context context) {
            super(context);
            init();
        }

        public BeatView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public BeatView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        private void init() {
            circlePaint = new Paint();
            circlePaint.setColor(Color.WHITE);
            circlePaint.setAntiAlias(true);
            LayoutParams params = new LayoutParams(mRadius, mRadius);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.m_space),0,0,0);
            params.gravity = Gravity.CENTER;
            setLayoutParams(params);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Yellow only while the sound is still the default drum1; views built by prepareTempo
            // get metronome sounds and draw white.
            if (res == R.raw.drum1) {
                circlePaint.setColor(Color.YELLOW);
            } else {
                circlePaint.setColor(Color.WHITE);
            }
            // A radius of half the beat size makes the circle fill the view's mRadius square.
            canvas.drawCircle(centerX, centerY, mRadius/2, circlePaint);
            super.onDraw(canvas);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The centre is taken from the area inside the padding.
            width = w - getPaddingLeft() - getPaddingRight();
            height = h - getPaddingTop() - getPaddingBottom();
            top = getPaddingTop();
            left = getPaddingLeft();
            centerX = left + width / 2;
            centerY = top + height / 2;
        }
        public void play(final int index , long delayMillis){
            // Posting moves the sound out of the animation callback onto the view's message queue;
            // resource and index form the key prepareSound used, so the preloaded player is
            // reused.
            post(new Runnable() {
                @Override
                public void run() {
                    SoundUtility.playSound(getContext(), res, index);
                }
            });

        }

        public void setSound(int res) {
            this.res = res;
        }
    }
}
