package com.android.launcher3;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A labelled button at the top of the screen that dragged items can be dropped on. */
public class ButtonDropTarget extends TextView {
    /** Scratch coordinates shared by all targets; used on the main thread only. */
    public static final int[] sTempCoords = new int[2];

    public final Launcher launcher;
    /** The bar this target sits in, set by the bar when it is inflated. */
    public DropTargetBar mDropTargetBar;

    /** The target's icon (its start drawable), drawn through colorMatrix while an item hovers over it. */
    public Drawable icon;
    public final ColorMatrix colorMatrix = new ColorMatrix();

    public ButtonDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.launcher = Launcher.getLauncher(context);
        this.icon = getCompoundDrawablesRelative()[0];
    }

    /** Acts on the item dropped on this target; this base target changes nothing. */
    public void completeDrop(DropTarget.DragObject d) {
    }
}
