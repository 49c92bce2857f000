package com.android.launcher3;

import android.view.View;

// Views of a one-field name dialog: the field the name is typed into.
public final class DialogBinding {
    public View input;

    public DialogBinding(View input) {
        this.input = input;
    }
}
