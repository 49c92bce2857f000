package com.android.launcher3;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * Stores the two views given at construction; both fields are set once.
 */
public final class ScrollSyncListener implements NestedScrollView.OvgF2Z5rcgUS {
    public final View mFirstView, mSecondView;

    public ScrollSyncListener(View first, View second) {
        mFirstView = first;
        mSecondView = second;
    }

}
