package com.android.launcher3;

/** Something on the launcher that a dragged item can be dropped on. */
public interface DropTarget {

    /** A drag in progress: the item being dragged. */
    final class DragObject {
        /** The item being dragged. */
        public ItemInfo dragInfo;
        /** The last touch-down point on the drag layer, where a drag or a popup starts. */
        public final android.graphics.PointF position = new android.graphics.PointF();
    }
}
