/*
 * Image button that draws a circular progress ring around its image, starting at the bottom and
 * sweeping clockwise in proportion to a progress value where 100 is a full circle. setProgress
 * shows a white ring with no image; showComplete recolours the ring, sets a check icon and plays a
 * short horizontal flip animation.
 */
package com.beldelio.guitartuner.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;

import com.beldelio.guitartuner.R;

public class TuningProgressView extends AppCompatImageButton {

	private Paint paint;
	private int progress = 0;
	private int width;
	private int height;
	private int left;
	private int top;
	private int strockWidth = 6;

	private int centerx;
	private int centery;

	/**
	 * Vertical canvas scale used when drawing the button's image; it stays 0, flattening the
	 * image, until showComplete animates it.
	 */
	private float scaley = 0f;

	private ValueAnimator anim;

	public TuningProgressView(Context context) {
		super(context);

		init();
	}

	public TuningProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public TuningProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(strockWidth);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Example: progress 25 sweeps 90 degrees from the 6 o'clock position to the 9 o'clock
		// position.
		RectF oval = new RectF(left, top, left + width, top + height);
		canvas.drawArc(oval, 90, progress * 360f / 100f, false, paint);

		// Only the image drawn by super.onDraw is scaled; the arc has already been drawn at full
		// size.
		canvas.scale(1,scaley);
		super.onDraw(canvas);// 添加这句以绘制ImageButton Bitmap
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The ring's bounds are inset by a full stroke width on every side so the stroke, which is
		// centred on the oval's edge, stays inside the view.
		width =  w - getPaddingLeft() - getPaddingRight()-strockWidth*2;
		height = h - getPaddingTop() - getPaddingBottom()-strockWidth*2;
		left = getPaddingLeft()+strockWidth;
		top = getPaddingTop()+strockWidth;

		centerx = left + (width / 2);
		centery = top + (height / 2);
	}

	public void setProgress(int progress) {

		this.progress = progress;
		// Resets the colour and clears the image that showComplete may have set.
		paint.setColor(Color.WHITE);
		this.setImageDrawable(null);
		invalidate();
	}



	public void showComplete() {
		// Cancelling an earlier run keeps two animators from writing the scale at once.
		if(anim != null && anim.isStarted()){
			anim.cancel();
		}
		paint.setColor(getResources().getColor(R.color.primary_color));
		this.setImageResource(R.drawable.ic_action_check);
		// The value runs from 1 to -1 and back to 1 over 400 ms, so the view passes through zero
		// width twice, is mirrored in the middle, and ends at normal size.
		anim = ValueAnimator.ofFloat(1.0f,-1.0f,1.0f).setDuration(400);
		anim.setInterpolator(new LinearInterpolator());
		anim.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scaley = (Float) animation.getAnimatedValue();
				setScaleX(scaley);
			}
		});
		anim.start();

	}

}
