/*
 * Acts as both the change listener and the click listener for preferences in InterfaceFragment. A
 * change runs the biometrics flow: when biometrics are available it shows a warning dialog for
 * turning the setting on or asks for authentication to turn it off, and otherwise it refreshes the
 * biometric preferences. A click opens the recents screen through the navigation controller.
 */
package com.android.launcher3

import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import projekt.launcher.R
import projekt.launcher.fragments.layout.InterfaceFragment

class InterfaceFragmentPreferenceListener(
    private val fragment: InterfaceFragment
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?) = fragment.run {
        if (BiometricUtils.isAvailable(requireContext())) {
            // newValue is cast to Boolean, so this listener only suits a two-state preference.
            if (newValue as Boolean) {
                AlertDialog.Builder(requireContext()).apply {
                    setCancelable(false)
                    setTitle(R.string.pref_biometrics)
                    setMessage(R.string.pref_biometrics_enable_warning)
                    setNegativeButton(android.R.string.cancel, null)
                    setPositiveButton(android.R.string.ok, DialogClickListener2(4, fragment))
                }.show()
            } else authenticate(LauncherActionRunnable(16, fragment))
        } else updateBiometricPreferences()
        // Always rejects the change, so the preference never stores newValue directly.
        false
    }

    override fun onPreferenceClick(preference: Preference) = fragment.run {
        findNavController().navigate(
            R.id.action_interfaceFragment_to_interfaceRecentsFragment,
            null
        )
        // Returns false, which leaves click handling open to the preference's own behaviour.
        false
    }
}
