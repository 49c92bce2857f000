package com.android.launcher3;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Stores the two views given at construction; both fields are set once.
 */
public final class ScrollSyncListener implements NestedScrollView.OnScrollChangeListener {
    public final View mFirstView, mSecondView;

    public ScrollSyncListener(View first, View second) {
        mFirstView = first;
        mSecondView = second;
    }

    /** Shows the first view while the content can scroll up and the second while it can scroll down. */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (mFirstView != null) {
            mFirstView.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (mSecondView != null) {
            mSecondView.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
