package com.google.android.apps.nexuslauncher.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The row of predicted app icons at the top of the app drawer. */
public class PredictionRowView extends LinearLayout {

    public PredictionRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows the row with the icons it now holds, or hides it while it holds none. */
    public void applyPredictions() {
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
        requestLayout();
    }
}
