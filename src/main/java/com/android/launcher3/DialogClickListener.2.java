package com.android.launcher3;

import android.content.DialogInterface;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public DialogClickListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        // The value of which picks the behavior. Every branch dismisses the dialog, and the
        // clicked button index i is ignored.
        switch (this.which) {
            case 0:
                di.dismiss();
                return;
            case 1:
                Intrinsics_requireArgument(di, "dialog");

                HashSet set = App.connectListeners;
                // Stores review_later in the default prefs. apply writes asynchronously, but later
                // reads see the value at once.
                App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("review_later", true).apply();
                di.dismiss();
                return;
            case 2:
                Class[] clsArr = SettingsActivity.fragmentClasses;
                Intrinsics_requireArgument(di, "dialogInterface");
                di.dismiss();
                return;
            case 3:
                String[] items = OverviewCustomizationFragment.items;
                di.dismiss();
                return;
            // Any value of which other than 0 to 3 lands here.
            default:
                int i4 = Smartspace.DEFAULT_INDEX;
                Intrinsics_requireArgument(di, "dialog");
                di.dismiss();
                return;
        }
    }

    private static void Intrinsics_requireArgument(Object value, String name) {
        NullChecks.requireArgument(value, name);
    }
}
