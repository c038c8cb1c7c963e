/*
 * A GridView that measures itself tall enough to lay out every row, so it draws from its first row
 * to its last rather than only the part that fits its parent.
 */
package com.beldelio.guitartuner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 為了讓他畫到最頂、最低 而不只限定在看得到的範圍
 */

public class FixedHightGridView extends GridView {

    public FixedHightGridView(Context context) {
        super(context);
    }

    public FixedHightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedHightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced with AT_MOST and a huge bound, which lets GridView
        // size itself to all rows; the shift by two keeps the size within the bits a MeasureSpec
        // leaves beside its two mode bits.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
