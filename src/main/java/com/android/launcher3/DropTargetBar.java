package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar of drop targets at the top of the launcher, shown while an item is dragged. */
public class DropTargetBar extends LinearLayout {

    public DropTargetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each target reaches its bar to hide it once a drop on it is done.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ButtonDropTarget) {
                ((ButtonDropTarget) getChildAt(i)).mDropTargetBar = this;
            }
        }
    }

    /** Hides the bar once the drag is over. */
    public void onDragEnd() {
        setVisibility(INVISIBLE);
    }
}
