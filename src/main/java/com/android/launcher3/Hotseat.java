package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;

/** The dock below the desktop pages: one row of cells. */
public class Hotseat extends CellLayout {
    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
