package com.android.launcher3;

import android.content.Context;
import android.widget.FrameLayout;

/** The container of an app opened from a search prediction: it carries the prediction's rank (-1 for none) for the views put in it. */
public final class PredictionContainer extends FrameLayout {
    public final int predictionRank;

    public PredictionContainer(int predictionRank, Context context) {
        super(context);
        this.predictionRank = predictionRank;
    }
}
