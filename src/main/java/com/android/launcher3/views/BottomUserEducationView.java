package com.android.launcher3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A sheet at the bottom of the launcher that teaches a gesture: a hint line that a tap expands to its full text. */
public class BottomUserEducationView extends LinearLayout {
    /** The state a new view starts in: collapsed, showing only its first child (the hint). */
    public static final int DEFAULT_STATE = 0;

    public BottomUserEducationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Expanded shows every child; collapsed shows only the first one. */
    public void setExpanded(boolean expanded) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
