package com.android.launcher3;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that smooth-scrolls to a position with its own smooth scroller.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

  public SmoothScrollLinearLayoutManager(int orientation) {
    super(orientation);
  }

  @Override
  public final void x1rMJrQmeDhhsq0l3o(RecyclerView recyclerView, int position) {
    // Sets the target position before starting the scroll; the scroller then moves the list to
    // that adapter position.
    PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
