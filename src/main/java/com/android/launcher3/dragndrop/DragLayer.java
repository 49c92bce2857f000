package com.android.launcher3.dragndrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Holds the desktop and the dock, and later what is dragged over them. */
public class DragLayer extends FrameLayout {
    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view a drop animation moves over this layer; null while none runs. */
    public View animatedView;

    /** Lets go of the dropped view once its drop animation is over, and redraws the layer. */
    public void clearAnimatedView() {
        animatedView = null;
        invalidate();
    }
}
