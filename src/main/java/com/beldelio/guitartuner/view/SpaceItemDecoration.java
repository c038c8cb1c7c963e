package com.beldelio.guitartuner.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same fixed insets, set in the constructor.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space = 4;
    private int top;
    private int left;
    private int bottom;
    private int right;

    public SpaceItemDecoration(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = left;
        outRect.right = right;
        outRect.top = top;
        outRect.bottom = bottom;

        // The bottom grows by the top inset only when the adapter count is one less than the
        // attached child count. With top 8 and bottom 4, the bottom becomes 12.
        if (state.getItemCount() == parent.getChildCount() - 1) {
            outRect.bottom += top;
        }
    }

}
