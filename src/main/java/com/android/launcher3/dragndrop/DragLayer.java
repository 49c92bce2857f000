package com.android.launcher3.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Holds the desktop and the dock, and later what is dragged over them. */
public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
