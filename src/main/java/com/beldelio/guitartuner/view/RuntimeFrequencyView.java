/*
 * Shows the nearest note between its two neighbours and slides the center label toward the left
 * label, the right label or their midpoint, depending on how the pitch compares with that note.
 * init inflates the layout and binds the three labels, and onLayout records where the outer labels
 * sit. setCurrentPitch looks up the note index, rewrites the labels and starts a 500 ms slide.
 * Each slide replaces the previous animator, and its update listener moves vCenter by setting its
 * x.
 */
package com.beldelio.guitartuner.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.Note;
import com.beldelio.guitartuner.utility.SoundUtility;

public class RuntimeFrequencyView extends LinearLayout {

    private final String TAG = "RuntimeFrequencyView";

    @BindView(R.id.left)
    TextView vLeft;
    @BindView(R.id.center)
    TextView vCenter;
    @BindView(R.id.right)
    TextView vRight;

    private int viewHeight;
    /**
     * Midpoint between the outer labels' x positions, truncated to int. It is the target of
     * animateToCenter.
     */
    private int viewWidthCenter;

    /**
     * Last x the animator gave vCenter, used as the start of the next slide. It is 0 before the
     * first slide.
     */
    private float runtimeX;
    private float viewWidth;
    private TextPaint paint;

    private float currentPitch;

    private ValueAnimator animator;
    /**
     * Index into Note.values() of the nearest note. setupNote and checkHitted both read it.
     */
    private int currentIndex;

    public RuntimeFrequencyView(Context context) {
        super(context);
        init();
    }

    public RuntimeFrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Set when a slide starts and cleared in onAnimationEnd.
     */
    private boolean animating = false;

    public RuntimeFrequencyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void animateToCenter() {
        // Cancelling first leaves one animator moving vCenter. Starting from runtimeX makes each
        // slide continue from wherever the last one stopped.
        if (animator != null)
            animator.cancel();

        // The target is midway between the left and right labels.
        animator = ValueAnimator.ofFloat(runtimeX, viewWidthCenter);

        animator.setDuration(500);
        animator.start();

        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animating = true;
    }

    private void animateToLeft() {
        if (animator != null)
            animator.cancel();

        animator = ValueAnimator.ofFloat(runtimeX, vLeft.getX());

        animator.setDuration(500);
        animator.start();

        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animating = true;
    }


    /**
     * With the outer labels at x 100 and 300, a percent of 0.5 gives a target of 200.
     */
    private void animateToPercent(float percent) {
        float animateX = percent * viewWidth + vLeft.getX();
        if (animator != null)
            animator.cancel();

        animator = ValueAnimator.ofFloat(runtimeX, animateX);

        animator.setDuration(500);
        animator.start();

        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animating = true;
    }

    private void animateToRight() {
        if (animator != null)
            animator.cancel();

        animator = ValueAnimator.ofFloat(runtimeX, vRight.getX());

        animator.setDuration(500);
        animator.start();

        animator.addUpdateListener(animatorUpdateListener);
        animator.addListener(animatorListener);
        animating = true;
    }

    /**
     * A hit means the reading is less than 2 from the note. For a note of 110, a reading of 111.5
     * hits and 112 misses.
     */
    private boolean checkHitted() {
        float displayValue = Note.values()[currentIndex].frequency;
        float diff = Math.abs(currentPitch - displayValue);
        return diff < 2;
    }

    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // ofFloat makes the animated value a Float, so this cast holds.
            runtimeX = (float) animation.getAnimatedValue();
            vCenter.setX(runtimeX);
        }
    };

    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    private void init() {
        // Inflating with this view as root attaches the layout's children here, and the label
        // fields are then bound from them.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.runtime_note, this));
    }

    private void setupNote() {

        // At either end of Note.values(), the missing neighbour's label is left blank.
        vCenter.setText(Note.values()[currentIndex].note);
        if (currentIndex - 1 >= 0)
            vLeft.setText(Note.values()[currentIndex - 1].note);
        else
            vLeft.setText("");
        if (currentIndex + 1 < Note.values().length)
            vRight.setText(Note.values()[currentIndex + 1].note);
        else
            vRight.setText("");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Read after super.onLayout, once the children have been placed.
        viewWidth = vRight.getX() - vLeft.getX();
        viewHeight = bottom - top;
        viewWidthCenter = (int) ((vRight.getX() + vLeft.getX()) / 2);
    }

    public void setCurrentPitch(float currentPitch) {
        this.currentPitch = currentPitch;
        // The returned index is used directly on Note.values(), so it must be in range.
        currentIndex = SoundUtility.findNoteIndexByPitch(currentPitch);
        invalidate();

        setupNote();

        if (checkHitted()) {
            animateToCenter();
        } else {
            float displayValue = Note.values()[currentIndex].frequency;
            // A reading above the note slides left; a reading at or below it slides right. For a
            // note of 110, a reading of 115 slides left.
            if (this.currentPitch > displayValue) {
                animateToLeft();
            } else {
                animateToRight();
            }
        }
    }
}
