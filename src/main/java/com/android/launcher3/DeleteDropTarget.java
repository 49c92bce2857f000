package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

/** Drop target that removes the dropped item from the home screen. */
public final class DeleteDropTarget extends ButtonDropTarget {
    /** The mode in which a drop deletes the item (not uninstalling the app). */
    public static final int MODE_DELETE = 0;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
