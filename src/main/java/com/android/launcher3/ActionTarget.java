package com.android.launcher3;

import android.view.View;
import android.widget.AutoCompleteTextView;

/** The end icon of a dropdown text field: the icon shows, by its activated state, whether the list is open. */
public final class ActionTarget {
    /** The end icon. */
    public final View view;
    public final AutoCompleteTextView autoCompleteView;
    /** Whether the list was open when last checked. */
    public boolean wasPopupShowing;

    public ActionTarget(View view, AutoCompleteTextView autoCompleteView) {
        this.view = view;
        this.autoCompleteView = autoCompleteView;
    }

    /** Turns the icon to match the list: activated while it is open. */
    public void onPopupStateChanged(boolean showing) {
        view.setActivated(showing);
    }
}
