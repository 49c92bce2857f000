package com.android.launcher3;

import android.view.View;
import android.widget.CompoundButton;

// The views of a dialog row of the Smartspace settings: a switch paired with a view it enables.
public final class BindingHolder {
    public final CompoundButton switchView;
    public final View dependentView;

    public BindingHolder(CompoundButton switchView, View dependentView) {
        this.switchView = switchView;
        this.dependentView = dependentView;
    }
}
