// Stand-in for com.hudomju:swipe-to-dismiss-undo (not served by any registry): ViewAdapter,
// what SwipeToDismissTouchListener needs from the list it works on.
package com.hudomju.swipe.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public interface ViewAdapter {

    Context getContext();

    int getChildCount();

    View getChildAt(int index);

    /**
     * Adapter position of a row view of the list, or -1 when it shows no item.
     */
    int getChildPosition(View child);

    void requestDisallowInterceptTouchEvent(boolean disallow);

    /**
     * Hands an event to the list's own touch handling (used to cancel its gesture once a swipe
     * starts).
     */
    void onTouchEvent(MotionEvent event);

    /**
     * A scroll listener of the list's own type that tells the given callback when the list starts
     * (true) and stops (false) scrolling.
     */
    Object makeScrollListener(ScrollCallback callback);

    interface ScrollCallback {
        void onScrolling(boolean scrolling);
    }

    /**
     * Tells the callback when items are removed from or inserted into the list's data, so that a
     * remembered position can follow its item.
     */
    void setDataCallback(DataCallback callback);

    interface DataCallback {
        void onItemsRemoved(int start, int count);

        void onItemsInserted(int start, int count);
    }
}
