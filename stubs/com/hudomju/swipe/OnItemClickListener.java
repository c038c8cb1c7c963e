// Stand-in for com.hudomju:swipe-to-dismiss-undo (not served by any registry): OnItemClickListener,
// told by SwipeableItemClickListener which leaf view of which row was tapped.
package com.hudomju.swipe;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
