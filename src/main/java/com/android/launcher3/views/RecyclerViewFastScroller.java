package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/** The drag handle beside the all-apps list; while it is dragged, popupView shows the current section. */
public class RecyclerViewFastScroller extends View {
    public TextView popupView;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
