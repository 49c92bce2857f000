/*
 * Makes a horizontal or vertical list layout (never reversed) whose scroll-to-position requests
 * animate with a stock LinearSmoothScroller.
 */
package com.android.launcher3;

import android.content.Context;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A linear layout manager that smooth-scrolls to a position with its own smooth scroller.
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

  public SmoothScrollLinearLayoutManager(Context context, int orientation) {
    super(context, orientation, false);
  }

  @Override
  public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // The scroller uses the RecyclerView's context; the state argument is not needed to start it.
    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }
}
