/*
 * Holds the views of the drawer tab editor screen, passed in once, so the code using it reaches
 * the create button, the empty text and the list directly; getRoot returns the root layout to
 * show.
 */
package com.android.launcher3;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Views of the drawer tab editor (layout drawer_customize_fragment) that DrawerTabFragment uses. */
public final class DrawerTabsBinding {
    public final RelativeLayout root;
    public final FloatingActionButton createButton;
    public final TextView emptyText;
    public final RecyclerView recyclerView;

    public DrawerTabsBinding(RelativeLayout root, FloatingActionButton createButton, TextView emptyText,
                             RecyclerView recyclerView) {
        this.root = root;
        this.createButton = createButton;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the same view as the root field, for code that expects a getter.
     */
    public RelativeLayout getRoot() {
        return root;
    }
}
