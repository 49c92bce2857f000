package com.android.launcher3;

import android.view.View;

/** Lays out and redraws one view again once its content has changed. */
public final class ViewRefresher {
    public final View view;

    public ViewRefresher(View view) {
        this.view = view;
    }

    public static void refresh(ViewRefresher refresher) {
        refresher.view.requestLayout();
        refresher.view.invalidate();
    }
}
