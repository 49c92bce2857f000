/*
 * Handles preference changes and clicks for an InterfaceFragment settings screen. Kind 1 forwards
 * the new value to updateDashboardVisibility and accepts it. Any other kind schedules a launcher
 * restart instead. A click on any kind navigates from the interface screen to the drawer screen
 * through the fragment's navigation controller.
 */
package com.android.launcher3;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.InterfaceFragment;

/**
 * Each instance serves one preference, chosen by kind. Only onPreferenceChange depends on kind;
 * onPreferenceClick behaves the same for every kind.
 */
public final class InterfaceFragmentPrefListener implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public final int kind;
    public final InterfaceFragment fragment;

    public InterfaceFragmentPrefListener(InterfaceFragment interfaceFragment, int i) {
        this.kind = i;
        this.fragment = interfaceFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object serializable) {
        int i = this.kind;
        Fragment host = this.fragment;
        switch (i) {
            case 1:
                String[] strArr = InterfaceFragment.fingerprintKeys;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
                // The new value must be a String or the cast throws ClassCastException, and
                // requireContext throws if the fragment is not attached.
                LauncherUtilsKt.updateDashboardVisibility(host.requireContext(), (String) serializable);
                return true;
            default:
                String[] strArr2 = InterfaceFragment.fingerprintKeys;
                Intrinsics.checkNotNullParameter(host, "this$0");
                Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
                LauncherUtilsKt.scheduleRestart(host.requireContext());
                // Returning false tells the Preference framework not to persist the new value,
                // even though the restart has already been scheduled.
                return false;
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String[] strArr = InterfaceFragment.fingerprintKeys;
        InterfaceFragment interfaceFragment = this.fragment;
        Intrinsics.checkNotNullParameter(interfaceFragment, "this$0");
        Intrinsics.checkNotNullParameter(preference, "it");
        NavHostFragment.findNavController(interfaceFragment).navigate(R.id.action_interfaceFragment_to_interfaceDrawerFragment, null);
        // Returning false reports the click as unhandled, so the preference's own default click
        // handling still runs after navigation.
        return false;
    }
}
