// Stand-in for com.hudomju:swipe-to-dismiss-undo (not served by any registry):
// SwipeableItemClickListener, reports a tap on a RecyclerView row together with the deepest visible
// view under the finger (e.g. a row's undo button) and the row's adapter position.
package com.hudomju.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeableItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;
    private final Rect mRect = new Rect();

    public SwipeableItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
        // Every tap counts, also the second of two quick ones and a long one.
        mGestureDetector.setOnDoubleTapListener(null);
        mGestureDetector.setIsLongpressEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        if (mGestureDetector.onTouchEvent(e)) {
            View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (row != null) {
                int position = recyclerView.getChildAdapterPosition(row);
                View leaf = findLeaf(row, e.getX() - row.getLeft() - row.getTranslationX(),
                        e.getY() - row.getTop() - row.getTranslationY());
                mListener.onItemClick(leaf, position);
            }
        }
        // Never takes the gesture over: the rows and the list keep handling it.
        return false;
    }

    /**
     * The deepest visible view containing (x, y), given in the coordinates of view; children drawn
     * last (on top) are tried first.
     */
    private View findLeaf(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            float px = x + group.getScrollX();
            float py = y + group.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE)
                    continue;
                child.getHitRect(mRect);
                if (mRect.contains((int) px, (int) py)) {
                    return findLeaf(child, px - child.getLeft() - child.getTranslationX(),
                            py - child.getTop() - child.getTranslationY());
                }
            }
        }
        return view;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
