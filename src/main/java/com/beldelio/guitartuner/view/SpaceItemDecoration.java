package com.beldelio.guitartuner.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gives every item the same fixed insets, set in the constructor; the last item's bottom also
 * gets the top inset.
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

        // The bottom grows by the top inset only for the last item. With top 8 and bottom 4, its
        // bottom becomes 12.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.bottom += top;
        }
    }

}
