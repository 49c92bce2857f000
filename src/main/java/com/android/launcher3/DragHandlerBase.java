package com.android.launcher3;

import android.view.DragEvent;
import android.view.MotionEvent;

/** Turns the events of one kind of drag (touches, or the system's drag events) into calls on the drag's target. */
public abstract class DragHandlerBase {
    /** The DragTarget the events move and drop. */
    public final Object target;

    protected DragHandlerBase(Object target) {
        this.target = target;
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract boolean onInterceptTouchEvent(MotionEvent event);

    public abstract boolean onDragEvent(DragEvent event);
}
