package com.android.launcher3;

/** A drop target that is told when a drag leaves it. */
public interface DragListener {
    void onDragExit(DropTarget.DragObject dragObject);
}
