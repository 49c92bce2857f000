package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** The row of tab buttons above the app drawer list (personal, work and custom tabs). */
public class PersonalWorkSlidingTabStrip extends LinearLayout {
    // Holds one button per tab; null until the strip is inflated.
    public ViewGroup tabContainer;

    public PersonalWorkSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
