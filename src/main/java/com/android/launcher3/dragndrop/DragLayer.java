package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Holds the desktop and the dock, and later what is dragged over them. */
public class DragLayer extends FrameLayout {
    /** Areas of the layer kept from the system's back gesture; none are set while nothing is dragged. */
    public static final List<Rect> rects = new ArrayList<>();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The system bars' insets around this layer, as the window last gave them. */
    public final Rect insets = new Rect();

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        insets.set(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        return super.onApplyWindowInsets(windowInsets);
    }

    /** The view a drop animation moves over this layer; null while none runs. */
    public View animatedView;

    /** Lets go of the dropped view once its drop animation is over, and redraws the layer. */
    public void clearAnimatedView() {
        animatedView = null;
        invalidate();
    }
}
