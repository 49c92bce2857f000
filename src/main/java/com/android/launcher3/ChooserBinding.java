/*
 * Groups the chooser screen's root layout, loading spinner and list into one holder whose final
 * fields are set once.
 */
package com.android.launcher3;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/** Views of the app chooser screen (layout common_recycler_view) that BaseAppChooserFragment uses. */
public final class ChooserBinding {
    public final RelativeLayout root;
    public final ProgressBar loading;
    public final RecyclerView recyclerView;

    /**
     * References are stored as given, with no null checks.
     */
    public ChooserBinding(RelativeLayout root, ProgressBar loading, RecyclerView recyclerView) {
        this.root = root;
        this.loading = loading;
        this.recyclerView = recyclerView;
    }
}
