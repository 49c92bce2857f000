/*
 * Click listener for WidgetFragment preferences; one class serves several preferences, each
 * instance fixed to one action by the kind passed at construction, and it acts on the fragment it
 * holds.
 */
package com.android.launcher3;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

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
        // kind 0 refreshes preference states and returns true; kind 2 navigates to the smartspace
        // destination and any other kind to the qsb destination, both returning false.
        switch(kind) {
            case 0:
                String[] searchPreferenceKeys = WidgetFragment.searchPreferenceKeys;
                // These checks throw if the fragment or the clicked preference is null; the kind 2
                // path skips them.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                fragment.updatePreferenceStates();
                // Returning true reports the click as handled to the preference framework.
                return true;
            case 2:
                // Navigation passes no argument bundle; the destination ids come from the app's
                // navigation resources.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_widgetFragment_to_smartspace, null);
                return false;
            // Kind 1 and any unrecognised kind land here.
            default:
                searchPreferenceKeys = WidgetFragment.searchPreferenceKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(preference, "it");
                NavHostFragment.findNavController(fragment).navigate(R.id.action_widgetFragment_to_qsb, null);
                return false;
        }
    }
}
