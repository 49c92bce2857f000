/*
 * Keeps a paired switch and a dependent view in step with a compound button. A user press sets the
 * paired switch to the opposite of the new state, and every change enables the dependent view only
 * while the button is checked.
 */
package com.android.launcher3;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final BindingHolder binding;

    public SwitchCheckListener(BindingHolder binding) {
        this.binding = binding;
    }

    @Override  // android.widget.CompoundButton$OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        int defaultIndex = Smartspace.DEFAULT_INDEX;
        BindingHolder holder = this.binding;
        Intrinsics.checkNotNullParameter(holder, "$binding");
        Intrinsics.checkNotNullParameter(button, "button");
        // Only a user press flips the paired switch to the opposite state.
        if(button.isPressed()) {
            holder.switchView.setChecked(!z);
        }
        // This runs for programmatic changes as well as presses.
        holder.dependentView.setEnabled(z);
    }
}
