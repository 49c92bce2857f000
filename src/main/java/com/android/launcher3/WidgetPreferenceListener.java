package com.android.launcher3;

import androidx.preference.Preference;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.WidgetFragment;

public final class WidgetPreferenceListener implements Preference.OnPreferenceClickListener {
    public final int kind;
    public final WidgetFragment fragment;

    public WidgetPreferenceListener(WidgetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        WidgetFragment fragment = this.fragment;
        // kind 0 refreshes preference states and returns true; any other kind navigates to the qsb
        // destination and returns false.
        switch(kind) {
            case 0:
                String[] searchPreferenceKeys = WidgetFragment.searchPreferenceKeys;
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(fragment, "this$0");
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(preference, "it");
                fragment.updatePreferenceStates();
                return true;
            default:
                searchPreferenceKeys = WidgetFragment.searchPreferenceKeys;
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(fragment, "this$0");
                Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(preference, "it");
                // Navigates through the fragment's controller with no argument bundle.
                NavigationHelper.controllerFor(fragment).navigate(R.id.action_widgetFragment_to_qsb, null);
                return false;
        }
    }
}
