/*
 * Draws one measure of a tempo pattern as a horizontal ruler: a white baseline with big ticks at
 * each beat, medium ticks at each half and small ticks at each quarter, beat dots sized and
 * coloured by their sound, and a translucent bar showing playback progress. loadTempoMeasure
 * supplies the measure and setCurPosition moves the bar. onLayout computes the inset drawing area
 * that every draw step reads, and onDraw draws nothing until that area has a size. Positions along
 * the measure are divided by the measure's type and scaled to the width.
 */
package com.beldelio.guitartuner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.beldelio.guitartuner.R;
import com.beldelio.guitartuner.constant.BeatSound;
import com.beldelio.guitartuner.constant.BeatType;
import com.beldelio.guitartuner.model.TempoBeat;
import com.beldelio.guitartuner.model.TempoMeasure;

public class MeasureView extends View {
    Paint paint = new Paint();
    Paint positionPaint = new Paint();
    float curPosition = 0;

    int top;
    int left;
    int width;
    int height;

    TempoMeasure tempoMeasure;

    public MeasureView(Context context) {
        super(context);
        init();
    }

    public MeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MeasureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Alpha 0x60 makes the progress bar a translucent white, so the ticks and beats drawn
        // before it stay visible beneath it.
        positionPaint.setColor(0x60ffffff);
        positionPaint.setStyle(Paint.Style.FILL);
    }

    public void loadTempoMeasure(TempoMeasure tempoMeasure) {
        this.tempoMeasure = tempoMeasure;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // width and height stay 0 until onLayout runs, so nothing is drawn before the first
        // layout.
        if (width == 0 || height == 0) return;

        // clear
        canvas.drawColor(Color.TRANSPARENT);

        // Order matters: baseline and ticks first, beat dots over them, then the progress bar on
        // top.
        drawBaseline(canvas);

        drawBeats(canvas);

        drawCurrentPosition(canvas);
        super.onDraw(canvas);
    }

    private void drawCurrentPosition(Canvas canvas) {
        if (curPosition <= 0) return;
        int left_ = left;
        int top_ = top + height / 2 - 40;
        // Bar length is the played share of the measure times the width; position 2 of a 4-beat
        // measure with width 600 gives 300 pixels. At 80 pixels tall it is centred on the baseline
        // like the big ticks.
        int width_ = (int) (curPosition / tempoMeasure.type * width);

        canvas.drawRect(new Rect(left_, top_, left_ + width_, top_ + 80), positionPaint);
    }

    private void drawBeats(Canvas canvas) {
        if (tempoMeasure == null) return;

        paint.setColor(getResources().getColor(R.color.primary_color));
        int top = this.top + height / 2;
        for (TempoBeat beat : tempoMeasure.beats) {
            // x is the beat's place as a share of type across the width, shifted by the left
            // inset.
            int lx = (int) (beat.at / tempoMeasure.type * width) + left;

            setPaintColor(beat);
            canvas.drawOval(getOvalRect(lx, top, beat.sound), paint);
        }
    }

    private void setPaintColor(TempoBeat beat) {
        BeatSound beatSound = BeatSound.findBeatSoundByName(beat.sound);

        if (beatSound.type == BeatType.Drum) {
            paint.setColor(getResources().getColor(R.color.primary_color));
            // setColor also sets alpha, so the alpha must be set after it: 150 for drum sounds,
            // fully opaque red for all others.
            paint.setAlpha(150);
        } else {
            paint.setColor(Color.RED);
            paint.setAlpha(255);
        }
    }

    /**
     * Radius follows the sound name: 30 for Bass drum, 20 for Snare, 10 for Hit hat and 6 for any
     * other.
     */
    private RectF getOvalRect(int x, int y, String sound) {
        int r;

        if (sound.equals("Bass drum")) {
            r = 30;
        } else if (sound.equals("Snare")) {
            r = 20;
        } else if (sound.equals("Hit hat")) {
            r = 10;
        } else {
            r = 6;
        }

        // Square bounds centred on (x, y) with half-side r, so drawOval draws a circle.
        return new RectF(x - r, y - r, x + r, y + r);
    }

    private void drawBaseline(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawLine(left, top + height / 2, left + width, top + height / 2, paint);

        if (tempoMeasure == null) return;

        // Big tick
        int top = this.top + height / 2 - 40;
        int heightBigTick = 80;
        // One big tick per beat plus one closing tick, so this loop runs to the count inclusive;
        // type 4 with width 600 puts ticks at 0, 150, 300, 450 and 600 from left.
        int bigTickCount = tempoMeasure.type;

        for (int i = 0; i <= bigTickCount; i++) {
            // The cast truncates each tick to a whole pixel.
            float lx = (int) (left + ((float) i / bigTickCount * (float) width));
            canvas.drawLine(lx, top, lx, top + heightBigTick, paint);
        }

        // Medium tick
        top = this.top + height / 2 - 20;
        int heightMediumTick = 40;
        int mediumTickCount = tempoMeasure.type * 2;

        // Medium and small loops stop before the end, which the last big tick already marks; where
        // they coincide with bigger ticks they are drawn underneath them.
        for (int i = 0; i < mediumTickCount; i++) {
            float lx = (int) (left + ((float) i / mediumTickCount * (float) width));
            canvas.drawLine(lx, top, lx, top + heightMediumTick, paint);
        }

        // Small tick
        top = this.top + height / 2 - 10;
        int heightSmallTick = 20;
        int smallTickCount = tempoMeasure.type * 2 * 2;

        for (int i = 0; i < smallTickCount; i++) {
            float lx = (int) (left + ((float) i / smallTickCount * (float) width));
            canvas.drawLine(lx, top, lx, top + heightSmallTick, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The 30-pixel inset on each side, beyond padding, equals the largest dot radius, so a
        // beat at either end of the measure fits inside the view; width subtracts both insets
        // (60).
        this.left = this.getPaddingLeft() + 30;
        this.top = this.getPaddingTop();
        this.width = right - left - this.getPaddingLeft() - this.getPaddingRight() - 60;
        this.height = bottom - top - this.getPaddingTop() - this.getPaddingBottom();
    }

    public TempoMeasure getTempoMeasure() {
        return tempoMeasure;
    }

    public void setCurPosition(float curPosition) {
        this.curPosition = curPosition;

        // Posting runs invalidate on the UI thread, so the position can be set from other threads;
        // curPosition is written here and read later by onDraw.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }
}
