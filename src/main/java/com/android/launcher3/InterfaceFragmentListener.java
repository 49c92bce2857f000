/*
 * Handles two preference callbacks for the interface settings fragment. A value change opens the
 * system security settings, shows the biometric_none_enroll message and never accepts the new
 * value. A click navigates to the dock settings destination through the fragment's navigation
 * controller.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import java.util.LinkedHashMap;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.InterfaceFragment;

public final class InterfaceFragmentListener implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    public final InterfaceFragment fragment;

    public InterfaceFragmentListener(InterfaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Open the security settings and show the enrollment hint
        Context context = this.fragment.requireContext();
        Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
        intent.addFlags(268435456);
        // If no activity handles the settings intent, the exception is ignored so the toast still
        // shows.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
        Toast.makeText(this.fragment.requireContext(), R.string.biometric_none_enroll, Toast.LENGTH_SHORT).show();
        // Returning false leaves the preference's stored value unchanged.
        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        InterfaceFragment fragment = this.fragment;
        NavHostFragment.findNavController(fragment).navigate(R.id.action_interfaceFragment_to_interfaceDockFragment, null);
        // Returning false leaves the click unconsumed, so default preference handling still runs.
        return false;
    }
}
