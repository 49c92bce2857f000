package com.android.launcher3;

import android.view.View;

/** A view that draws items inside it; each item knows its owner, and the owner its host view. */
public final class ViewHost {
    /** The view the items are drawn in. */
    public View host;

    /** One item drawn in a host. */
    public static final class Item {
        public ViewHost owner;
    }
}
