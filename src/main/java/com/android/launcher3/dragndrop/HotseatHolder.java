package com.android.launcher3.dragndrop;

import android.view.View;

/** Holds the view under the dock in the drag layer (the dock's search bar), which rises with the dock. */
public final class HotseatHolder {
    private final View hotseatView;

    public HotseatHolder(View hotseatView) {
        this.hotseatView = hotseatView;
    }

    public View getHotseatView() {
        return hotseatView;
    }
}
