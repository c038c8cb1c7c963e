/*
 * Draws a tuning meter from two bitmap resources: a needle rotated about the view centre, the
 * meter face drawn over it, and a small circle whose colour shifts from blue towards red as the
 * needle moves off centre. setCurrentPitch turns a detected frequency and a target note index into
 * a needle angle between -90 and 90 degrees, stores it in animateValue and requests a redraw.
 * onLayout must run before anything is drawn, because it sets the padded content size and the
 * scale that fits the meter bitmap's width to the view.
 */
package com.beldelio.guitartuner.view;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.Note;

public class TuningMeterView extends View
{

	/**
	 * Content size inside the padding, set in onLayout; onDraw draws none of its own layers while
	 * either is 0.
	 */
	private int width;
	private int height;
	private int left;
	private int top;

	private Paint paint = new Paint();

	Matrix matrix = new Matrix();
	Matrix needleMatrix = new Matrix();

	private Bitmap bmpMeter;
	private Bitmap bmpNeedle;

	/**
	 * Needle angle in degrees computed by setCurrentPitch, clamped to the range -90 to 90.
	 */
	float value = 0f;

	/**
	 * Ratio of content width to meter bitmap width, applied to both bitmaps so the needle keeps
	 * its size relative to the meter.
	 */
	float scale;

	private int targetRotateDegree;

	private float currentPitch;
	float animateValue = 0f;

	ValueAnimator valueAnimator;

	/**
	 * Copies each animated value into the angle used for drawing and requests a redraw.
	 */
	AnimatorUpdateListener listener = new AnimatorUpdateListener() {

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			animateValue = (Float) animation.getAnimatedValue();
			invalidate();
		}
	};

	public TuningMeterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TuningMeterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TuningMeterView(Context context) {
		super(context);
		init();
	}

	private void drawMeterCircle(Canvas canvas) {
		if (null != bmpMeter) {
			canvas.drawBitmap(bmpMeter, matrix, paint);
		}
	}

	private void drawNeedle(Canvas canvas) {
		if (null != bmpNeedle) {

			// Order matters: the needle is centred on the origin, scaled, moved to the content
			// centre and only then rotated about that centre, so it pivots at its own midpoint.
			needleMatrix.setTranslate(-bmpNeedle.getWidth() / 2f, -bmpNeedle.getHeight() / 2f);
			needleMatrix.postScale(scale, scale);
			needleMatrix.postTranslate(left + width / 2, top + height / 2);
			needleMatrix.postRotate(animateValue, left + width / 2, top + height / 2);

			canvas.drawBitmap(bmpNeedle, needleMatrix, paint);
		}
	}


	private void drawResultCircel(Canvas canvas) {
		// Tint grows with deflection: 0 degrees gives r=10, b=255; 50 degrees or more gives r=250,
		// b=15.
		float deflection = Math.min(1f, Math.abs(animateValue / 50));
		int rValue = (int) (10 + 240 * deflection);
		int gValue = 100;
		int bValue = (int) (255 - 240 * deflection);
		paint.setColor(Color.argb(0xff, rValue, gValue, bValue));
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, 30, paint);
	}

	private void init() {

		bmpMeter = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.meter);
		bmpNeedle = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.needle);

		valueAnimator = new ValueAnimator();
		valueAnimator.addUpdateListener(listener);
	}

	protected void onDraw(Canvas canvas) {
		if (width == 0 || height == 0) {
			super.onDraw(canvas);
			return;
		}
		drawNeedle(canvas);
		// The meter face is drawn after the needle, so it covers the needle wherever the meter
		// bitmap is opaque.
		drawMeterCircle(canvas);
		drawResultCircel(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		width = getWidth() - getPaddingLeft() - getPaddingRight();
		height = getHeight() - getPaddingTop() - getPaddingBottom();
		this.left = getPaddingLeft();
		this.top = getPaddingTop();

		// Example: a 600-pixel content width with a 300-pixel-wide meter bitmap gives a scale of
		// 2.
		scale = ((float) width) / bmpMeter.getWidth();
		matrix = new Matrix();
		matrix.setScale(scale, scale, 0, 0);
		matrix.postTranslate(this.left, this.top);

	}

	public void setCurrentPitch(int toneIndex, float currentPitch) {
		// Pitches of zero or less leave the needle where it is.
		if (currentPitch > 0) {
			// Offset in Hz from the target note; it is divided by half the gap to the neighbouring
			// note on that side and multiplied by 90, so halfway to the neighbour reads as full
			// deflection. Example: target 100 Hz, next note 110 Hz and a pitch of 102.5 Hz give
			// 2.5 / 5 * 90 = 45 degrees.
			float halfToneAmount = (currentPitch - Note.values()[toneIndex].frequency);
			if (halfToneAmount < 0) {
				// The first note has no lower neighbour, so a fixed frequency is used in its
				// place; the last note is handled the same way above.
				if (toneIndex <= 0) {
					value = halfToneAmount / ((Note.values()[toneIndex].frequency - 23.1246f) / 2);
				} else {
					value = halfToneAmount / ((Note.values()[toneIndex].frequency - Note.values()[toneIndex - 1].frequency) / 2);
				}

				value = 90 * value;
			} else if (halfToneAmount > 0) {
				if (toneIndex < Note.values().length - 1) {
					value = halfToneAmount
							/ ((Note.values()[toneIndex + 1].frequency - Note.values()[toneIndex].frequency) / 2);
				} else {
					value = halfToneAmount / ((1046.5023f - Note.values()[toneIndex].frequency) / 2);
				}

				value = 90 * value;
			} else {
				value = 0f;
			}

			if (value > 90) {
				value = 90;
			}else if(value < -90){
				value = -90;
			}

			this.currentPitch = currentPitch;

			// The angle is assigned directly, so the needle jumps to the new position rather than
			// easing there.
			animateValue = value;
			invalidate();
		}
	}

}
