// Stand-in for com.hudomju:swipe-to-dismiss-undo (not served by any registry):
// SwipeToDismissTouchListener, swipe a row aside to show its undo view; the row is dismissed after
// a delay or on processPendingDismisses(), undoPendingDismiss() brings it back.
// Each row is a ViewGroup with two children: the data view, then the undo view (initially GONE).
package com.hudomju.swipe;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hudomju.swipe.adapter.ViewAdapter;

public class SwipeToDismissTouchListener<SomeCollectionView extends ViewAdapter>
        implements View.OnTouchListener {

    private final SomeCollectionView mCollectionView;
    private final DismissCallbacks<SomeCollectionView> mCallbacks;
    private final int mSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private final long mAnimationTime;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            processPendingDismisses();
        }
    };
    /**
     * A pending row the list takes away (scrolled off, or replaced when rows before it change) gets
     * its views back before the list reuses it; the row now showing the pending item, if any,
     * shows the undo view instead.
     */
    private final View.OnAttachStateChangeListener mRestoreOnDetach = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            restore((ViewGroup) view);
            if (view == mPendingRow)
                mHandler.post(mFindPendingRow);
        }
    };
    private final Runnable mFindPendingRow = new Runnable() {
        @Override
        public void run() {
            if (mPendingRow == null || mPendingRow.isAttachedToWindow())
                return;
            for (int i = 0; i < mCollectionView.getChildCount(); i++) {
                View child = mCollectionView.getChildAt(i);
                if (child.isAttachedToWindow() && isRow(child)
                        && mCollectionView.getChildPosition(child) == mPendingPosition) {
                    mPendingRow = (ViewGroup) child;
                    showUndo(mPendingRow, false);
                    return;
                }
            }
        }
    };
    private long mDismissDelay = 3000;
    private boolean mPaused;

    // The gesture in progress
    private ViewGroup mDownRow;
    private int mDownPosition = -1;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private int mSwipingSlop;
    private VelocityTracker mVelocityTracker;

    // The row waiting to be dismissed
    private ViewGroup mPendingRow;
    private int mPendingPosition = -1;
    private boolean mPendingToRight;

    public SwipeToDismissTouchListener(SomeCollectionView collectionView,
                                       DismissCallbacks<SomeCollectionView> callbacks) {
        ViewConfiguration configuration = ViewConfiguration.get(collectionView.getContext());
        mSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mAnimationTime = collectionView.getContext().getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
        mCollectionView = collectionView;
        mCallbacks = callbacks;
        // The pending position follows its item when rows before it come or go.
        collectionView.setDataCallback(new ViewAdapter.DataCallback() {
            @Override
            public void onItemsRemoved(int start, int count) {
                if (mPendingRow == null || mPendingPosition < start)
                    return;
                if (mPendingPosition >= start + count)
                    mPendingPosition -= count;
                else
                    undoPendingDismiss();
            }

            @Override
            public void onItemsInserted(int start, int count) {
                if (mPendingRow != null && mPendingPosition >= start)
                    mPendingPosition += count;
            }
        });
    }

    public void setDismissDelay(long dismissDelay) {
        mDismissDelay = dismissDelay;
    }

    /**
     * A scroll listener for the list (for a RecyclerView a RecyclerView.OnScrollListener) that
     * pauses swiping while the list scrolls.
     */
    public Object makeScrollListener() {
        return mCollectionView.makeScrollListener(new ViewAdapter.ScrollCallback() {
            @Override
            public void onScrolling(boolean scrolling) {
                mPaused = scrolling;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                resetGesture();
                if (mPaused)
                    return false;
                ViewGroup row = findRow(event.getX(), event.getY());
                if (row == null || row == mPendingRow)
                    return false;
                int position = mCollectionView.getChildPosition(row);
                if (position < 0 || !mCallbacks.canDismiss(position))
                    return false;
                mDownRow = row;
                mDownPosition = position;
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mDownRow == null)
                    return false;
                if (mPaused && !mSwiping) {
                    resetGesture();
                    return false;
                }
                mVelocityTracker.addMovement(event);
                float deltaX = event.getRawX() - mDownX;
                float deltaY = event.getRawY() - mDownY;
                if (!mSwiping && Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    mSwipingSlop = deltaX > 0 ? mSlop : -mSlop;
                    mCollectionView.requestDisallowInterceptTouchEvent(true);
                    // The list stops whatever it started with this gesture.
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    mCollectionView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (mSwiping) {
                    float translation = deltaX - mSwipingSlop;
                    View data = mDownRow.getChildAt(0);
                    data.setTranslationX(translation);
                    data.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(translation) / Math.max(1, mDownRow.getWidth()))));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (mDownRow == null)
                    return false;
                boolean consumed = mSwiping;
                if (mSwiping) {
                    mVelocityTracker.addMovement(event);
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float deltaX = event.getRawX() - mDownX;
                    float velocityX = mVelocityTracker.getXVelocity();
                    float velocityY = mVelocityTracker.getYVelocity();
                    boolean dismiss = false;
                    boolean toRight = false;
                    if (Math.abs(deltaX) > mDownRow.getWidth() / 2f) {
                        dismiss = true;
                        toRight = deltaX > 0;
                    } else if (mMinFlingVelocity <= Math.abs(velocityX)
                            && Math.abs(velocityY) < Math.abs(velocityX)
                            && (velocityX < 0) == (deltaX < 0)) {
                        dismiss = true;
                        toRight = velocityX > 0;
                    }
                    if (dismiss) {
                        startPendingDismiss(mDownRow, mDownPosition, toRight);
                    } else {
                        mDownRow.getChildAt(0).animate().translationX(0).alpha(1)
                                .setDuration(mAnimationTime).setListener(null);
                    }
                }
                resetGesture();
                return consumed;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (mDownRow != null && mSwiping) {
                    mDownRow.getChildAt(0).animate().translationX(0).alpha(1)
                            .setDuration(mAnimationTime).setListener(null);
                }
                resetGesture();
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Dismisses the pending row now, if there is one.
     *
     * @return true if a row was dismissed
     */
    public boolean processPendingDismisses() {
        if (mPendingRow == null)
            return false;
        mHandler.removeCallbacks(mDismissRunnable);
        ViewGroup row = mPendingRow;
        int position = mPendingPosition;
        mPendingRow = null;
        mPendingPosition = -1;
        restore(row);
        // onDismiss comes at once here; the library first animates the row's height down, then
        // calls onDismiss only if canDismiss still holds for the position.
        mCallbacks.onDismiss(mCollectionView, position);
        return true;
    }

    /**
     * Brings the pending row back and cancels its dismissal.
     *
     * @return true if there was a pending row
     */
    public boolean undoPendingDismiss() {
        if (mPendingRow == null)
            return false;
        mHandler.removeCallbacks(mDismissRunnable);
        restore(mPendingRow);
        mPendingRow = null;
        mPendingPosition = -1;
        return true;
    }

    private void startPendingDismiss(ViewGroup row, int position, boolean toRight) {
        // One pending row at a time: the previous one goes now.
        processPendingDismisses();
        mPendingRow = row;
        mPendingPosition = position;
        mPendingToRight = toRight;
        showUndo(row, true);
        mCallbacks.onPendingDismiss(mCollectionView, position);
        mHandler.postDelayed(mDismissRunnable, mDismissDelay);
    }

    /**
     * Moves a row's data view aside and shows its undo view.
     */
    private void showUndo(ViewGroup row, boolean animate) {
        row.addOnAttachStateChangeListener(mRestoreOnDetach);
        View data = row.getChildAt(0);
        float translation = mPendingToRight ? row.getWidth() : -row.getWidth();
        if (animate) {
            data.animate().translationX(translation).alpha(0).setDuration(mAnimationTime).setListener(null);
        } else {
            data.setTranslationX(translation);
            data.setAlpha(0);
        }
        row.getChildAt(1).setVisibility(View.VISIBLE);
    }

    /**
     * Puts a row's views back as they were before the swipe, ready for reuse.
     */
    private void restore(ViewGroup row) {
        row.removeOnAttachStateChangeListener(mRestoreOnDetach);
        View data = row.getChildAt(0);
        data.animate().cancel();
        data.setTranslationX(0);
        data.setAlpha(1);
        row.getChildAt(1).setVisibility(View.GONE);
    }

    /**
     * The row under (x, y), in the list's coordinates, if it has the data and undo children.
     */
    private ViewGroup findRow(float x, float y) {
        Rect rect = new Rect();
        for (int i = mCollectionView.getChildCount() - 1; i >= 0; i--) {
            View child = mCollectionView.getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) x, (int) y))
                return isRow(child) ? (ViewGroup) child : null;
        }
        return null;
    }

    private static boolean isRow(View view) {
        return view instanceof ViewGroup && ((ViewGroup) view).getChildCount() >= 2;
    }

    private void resetGesture() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mDownRow = null;
        mDownPosition = -1;
        mSwiping = false;
    }

    public interface DismissCallbacks<SomeCollectionView extends ViewAdapter> {
        boolean canDismiss(int position);

        void onPendingDismiss(SomeCollectionView recyclerView, int position);

        void onDismiss(SomeCollectionView recyclerView, int position);
    }
}
