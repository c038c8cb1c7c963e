// Stand-in for com.hudomju:swipe-to-dismiss-undo (not served by any registry): RecyclerViewAdapter,
// the ViewAdapter of an androidx RecyclerView.
package com.hudomju.swipe.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewAdapter implements ViewAdapter {

    private final RecyclerView mRecyclerView;

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public Context getContext() {
        return mRecyclerView.getContext();
    }

    @Override
    public int getChildCount() {
        return mRecyclerView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return mRecyclerView.getChildAt(index);
    }

    @Override
    public int getChildPosition(View child) {
        return mRecyclerView.getChildAdapterPosition(child);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        mRecyclerView.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        mRecyclerView.onTouchEvent(event);
    }

    @Override
    public Object makeScrollListener(final ScrollCallback callback) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                callback.onScrolling(newState != RecyclerView.SCROLL_STATE_IDLE);
            }
        };
    }

    /**
     * Watches the adapter the RecyclerView has now.
     */
    @Override
    public void setDataCallback(final DataCallback callback) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter == null)
            return;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                callback.onItemsRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                callback.onItemsInserted(positionStart, itemCount);
            }
        });
    }
}
