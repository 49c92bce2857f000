package com.android.launcher3;

/** What a drag moves and drops, told where the drag is, where it ends and when it ends without a drop. */
public abstract class DragTarget {
    /** The drop target the drag is over, told when the drag leaves it; null while over none. */
    public DragListener activeListener;
    /** The drag in progress; set when a drag starts. */
    public DropTarget.DragObject dragInfo;

    /** The drag is at the point. */
    public abstract void onDragLocation(float x, float y);

    /** The drag ended without a drop here. */
    public abstract void onDragEnd();

    /** The drag was let go at the point. */
    public abstract void onDrop(float x, float y);
}
