package com.android.launcher3;

import android.view.View;

/** Follows a drag begun from the dock: when it ends the dragged view shows again and the listener leaves. */
public final class HotseatDragListener implements DragController.DragListener {
    private final View view;
    private final DragController controller;

    public HotseatDragListener(View view, DragController controller) {
        this.view = view;
        this.controller = controller;
    }

    @Override
    public void onDragStart(View dragged) {
    }

    @Override
    public void onDragEnd() {
        view.setVisibility(View.VISIBLE);
        controller.removeDragListener(this);
    }
}
