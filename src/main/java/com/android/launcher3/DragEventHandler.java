/*
 * Tracks a platform drag gesture for a DragTarget, which it reaches through the base class's
 * target field. Touch events are ignored, so control arrives only through onDragEvent. That method
 * records the latest pointer position in downX and downY and forwards locations, the drop, the end
 * of the drag and exits to the target.
 */
package com.android.launcher3;

import android.view.DragEvent;
import android.view.MotionEvent;

public final class DragEventHandler extends DragHandlerBase {
    public float downX = 0;
    public float downY = 0;

    public DragEventHandler(DragTarget target) {
        super(target);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDragEvent(DragEvent event) {
        // Returning true for a started drag is what lets the platform keep sending this view the
        // later drag events; any other action returns false.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                downX = event.getX();
                downY = event.getY();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                downX = event.getX();
                downY = event.getY();
                ((DragTarget) target).onDragLocation(event.getX(), event.getY());
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                ((DragTarget) target).onDragEnd();
                return true;
            case DragEvent.ACTION_DRAG_EXITED: {
                DragTarget dragTarget = (DragTarget) target;
                DragListener listener = dragTarget.activeListener;
                if (listener != null) {
                    // The active listener hears the exit with the target's drag info and is then
                    // detached, so a second exit finds no listener to notify.
                    listener.onDragExit(dragTarget.dragInfo);
                    dragTarget.activeListener = null;
                }
                return true;
            }
            case DragEvent.ACTION_DROP:
                downX = event.getX();
                downY = event.getY();
                ((DragTarget) target).onDragLocation(event.getX(), event.getY());
                ((DragTarget) target).onDrop(downX, downY);
                return true;
            default:
                return false;
        }
    }
}
