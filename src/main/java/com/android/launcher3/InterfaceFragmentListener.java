package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import java.io.Serializable;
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
    public final boolean onPreferenceChange(Preference preference, Serializable obj) {
        String[] strArr = InterfaceFragment.FINGERPRINT_KEYS;
        LinkedHashMap linkedHashMap = StaticMapHolder.map;
        // Open the security settings and show the enrollment hint
        Context context = this.fragment.W7stUJ6eRmephu16RBd8WiuLA9O();
        Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
        // FLAG_ACTIVITY_NEW_TASK, needed when the context may not be an activity.
        intent.addFlags(268435456);
        // If no settings screen exists, the failure is ignored and the short toast still shows.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
        }
        Toast.makeText(this.fragment.W7stUJ6eRmephu16RBd8WiuLA9O(), R.string.biometric_none_enroll, 0).show();
        return false;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String[] strArr = InterfaceFragment.FINGERPRINT_KEYS;
        InterfaceFragment fragment = this.fragment;
        NavHostFragment.Companion.findNavController(fragment).xfvAiCzbBMl7q2j8j0yIEAfHv0U(R.id.action_interfaceFragment_to_interfaceDockFragment, null);
        return false;
    }
}
