/*
 * Serves as both a change listener and a click listener for preferences, holding four untyped
 * captures whose meaning depends on the callback it is wired to. Each callback casts the captures
 * to the types it expects. A mismatched instance therefore fails with a ClassCastException.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

/**
 * Shared callback for the dock icon toggle and the icon shape picker.
 * What the captured values hold depends on which callback the instance was created for.
 */
class DockIconSettingsListener(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    thirdCapture: Preference?,
    @JvmField val fourthCapture: Any?
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    @JvmField val thirdCapture: Any? = thirdCapture

    /**
     * The new value must be a Boolean. Each captured preference is enabled or disabled to match
     * it, and returning true lets the change be saved.
     */
    override fun onPreferenceChange(preference: Preference, serializable: Any?): Boolean {
        val backgroundColorPicker: Preference = firstCapture as ColorPickerPreference
        val backgroundSeekBar: Preference = secondCapture as SeekBarPreference
        val shadowPreference: Preference = thirdCapture as SwitchPreference
        val showShadow: Preference = fourthCapture as SwitchPreference
        val value = serializable as Boolean
        backgroundColorPicker.setEnabled(value)
        backgroundSeekBar.setEnabled(value)
        shadowPreference.setEnabled(value)
        showShadow.setEnabled(value)
        backgroundColorPicker.setEnabled(value)
        return true
    }

    /**
     * Builds a dialog listing adaptive icon shapes in the fragment's context. A picked shape is
     * handled by IconShapeClickListener, which receives the entry arrays (either may be null) and
     * the override preference.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val fragment = firstCapture as IconographyFragment
        val entries = secondCapture as Array<String>?
        val iconShapeOverride = thirdCapture as Preference
        val entryValues = fourthCapture as Array<String>?
        val adapter = AdaptiveIconShapeAdapter(fragment.requireContext())
        val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
        dialogBuilder.setAdapter(adapter, IconShapeClickListener(entries, fragment, iconShapeOverride, entryValues))
        dialogBuilder.show()
        return true
    }
}
