package com.android.launcher3.allapps;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.SearchTransitionController;

/** The drawer's scrolling grid of apps. */
public class AllAppsRecyclerView extends RecyclerView implements SearchTransitionController {
    public AllAppsRecyclerView(Context context) {
        this(context, null);
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getScrollOffset() {
        return computeVerticalScrollOffset();
    }
}
