/*
 * Forwards RecyclerView scroll events to a fast scroller: each vertical delta is stored on the
 * scroller and passed to its recycler view's scrollbar update.
 */
package com.android.launcher3;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.views.RecyclerViewFastScroller;

public final class FastScrollListener extends RecyclerView.OnScrollListener {
    public final RecyclerViewFastScroller scroller;

    public FastScrollListener(RecyclerViewFastScroller recyclerViewFastScroller) {
        this.scroller = recyclerViewFastScroller;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
        RecyclerViewFastScroller recyclerViewFastScroller = this.scroller;
        // i2 is the vertical scroll amount; the horizontal amount i is ignored.
        recyclerViewFastScroller.scrollDy = i2;
        recyclerViewFastScroller.recyclerView.updateScrollbar(i2);
    }
}
