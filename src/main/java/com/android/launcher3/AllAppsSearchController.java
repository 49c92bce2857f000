package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A drawer's search bar that controls its search field (searchView); the drawer shows and hides them together. */
public class AllAppsSearchController extends FrameLayout {
    public View searchView;

    public AllAppsSearchController(Context context) {
        super(context);
    }
}
