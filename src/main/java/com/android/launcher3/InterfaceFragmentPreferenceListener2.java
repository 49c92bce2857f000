/*
 * Handles preference clicks for an InterfaceFragment, choosing the action by the index given to
 * the constructor. Index 0 navigates to the desktop screen and index 1 to the hidden apps screen.
 * Any other index requests authentication, but only when fingerprint protection is enabled for the
 * fragment's key.
 */
package com.android.launcher3;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import java.util.LinkedHashMap;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.InterfaceFragment;

/** Click listener for the interface fragment's preferences. */
public final class InterfaceFragmentPreferenceListener2 implements Preference.OnPreferenceClickListener {

    public final InterfaceFragment fragment;
    public final int index;

    @Override
    public final boolean onPreferenceClick(Preference it) {
        InterfaceFragment fragment = this.fragment;
        // The index is the constructor's descriptor argument; for example, 1 opens the hidden apps
        // destination.
        switch (index) {
            case 0:
                String[] strArr = InterfaceFragment.fingerprintKeys;
                NavHostFragment.findNavController(fragment).navigate(R.id.action_interfaceFragment_to_interfaceDesktopFragment, null);
                break;
            case 1:
                String[] strArr2 = InterfaceFragment.fingerprintKeys;
                NavHostFragment.findNavController(fragment).navigate(R.id.action_interfaceFragment_to_hiddenAppsFragment, null);
                break;
            default:
                String[] strArr3 = InterfaceFragment.fingerprintKeys;
                // When fingerprint is disabled for this key, the click does nothing.
                if (PreferenceStore.isFingerprintEnabled(fragment.getFingerprintPreferenceKey())) {
                    fragment.authenticate(new SwitchRunnable(19,  fragment));
                    break;
                }
                break;
        }
        // Returning false tells the preference framework that the click was not handled here.
        return false;
    }

    public InterfaceFragmentPreferenceListener2(InterfaceFragment fragment, int descriptor) {
        this.index = descriptor;
        this.fragment = fragment;
    }
}
