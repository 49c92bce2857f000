package com.android.launcher3;

import android.content.Context;

/** Turns facts about the running app into short text values. */
public final class ResultTransformer {

    private ResultTransformer() {
    }

    /** Reports the minimum SDK level the app declares; empty when unknown. */
    public interface Callback {
        String getMinSdkVersion(Context context);
    }
}
