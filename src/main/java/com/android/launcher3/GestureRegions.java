package com.android.launcher3;

import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.dragndrop.DragLayer;

/** Tells where on the launcher a touch falls, so the home screen's own gestures leave the dock and system bars alone. */
public final class GestureRegions {
    /** The dock, in an interceptsGesture region mask. */
    public static final int DOCK = 1;

    private final Launcher launcher;

    public GestureRegions(Launcher launcher) {
        this.launcher = launcher;
    }

    /** True when the touch falls in the system bars at the top or bottom edge, where the system's gestures take it. */
    public boolean interceptsTouch(MotionEvent event) {
        DragLayer dragLayer = launcher.dragLayer;
        if (dragLayer == null) {
            return false;
        }
        int[] pos = new int[2];
        dragLayer.getLocationOnScreen(pos);
        float y = event.getRawY() - pos[1];
        return y < dragLayer.insets.top || y >= dragLayer.getHeight() - dragLayer.insets.bottom;
    }

    /** True when the touch falls on one of the views the region mask names. */
    public boolean interceptsGesture(int regions, MotionEvent event) {
        return (regions & DOCK) != 0 && isOver(launcher.hotseat, event);
    }

    private static boolean isOver(View view, MotionEvent event) {
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        float x = event.getRawX() - pos[0];
        float y = event.getRawY() - pos[1];
        return x >= 0 && y >= 0 && x < view.getWidth() && y < view.getHeight();
    }
}
