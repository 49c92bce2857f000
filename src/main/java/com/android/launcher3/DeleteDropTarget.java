package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;

/** Drop target that removes the dropped item from the home screen. */
public final class DeleteDropTarget extends ButtonDropTarget {
    /** The mode in which a drop deletes the item (not uninstalling the app). */
    public static final int MODE_DELETE = 0;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Removes the dropped item from the launcher database and the items in memory, off the main thread. */
    @Override
    public void completeDrop(DropTarget.DragObject d) {
        DropHandler dropHandler = launcher.dropHandler;
        dropHandler.executor.execute(new CaseRunnable(dropHandler, Collections.singletonList(d.dragInfo),
                dropHandler.new DropListener(), 0));
    }
}
