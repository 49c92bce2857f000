/*
 * Adds or removes dependent colour pickers in one preference category whenever a switch preference
 * changes. The op value fixed at construction chooses which pickers are affected: 0 controls the
 * notification badge colour, 1 controls the two QSB colours together, and any other value controls
 * the folder background colour. Each picker is read from the fragment and cast to
 * ColorPickerPreference, so the fragment must supply those values before a change event arrives.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.preferences.ColorPickerPreference

class ColorPreferenceChangeListener(
    private val pc: PreferenceCategory,
    private val fragment: ColorFragment,
    private val op: Int
) : Preference.OnPreferenceChangeListener {

    // Shows or hides the colour preferences that depend on the toggled switch
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // Any op other than 0 or 1 falls through to the folder branch, so op 2 and op -1 both
        // toggle the folder background colour.
        when (op) {
            0 -> {
                // The cast throws ClassCastException if the changed preference reports a
                // non-Boolean value.
                newValue as Boolean
                val notificationColorPref =
                    fragment.notificationBadgeColor.value as ColorPickerPreference
                if (newValue) {
                    pc.addPreference(notificationColorPref)
                } else {
                    pc.removePreference(notificationColorPref)
                }
            }
            1 -> {
                newValue as Boolean
                val qsbColorPref =
                    fragment.workspaceQsbColor.value as ColorPickerPreference
                val swQssbColorPref =
                    fragment.gIconQsbColor.value as ColorPickerPreference
                if (newValue) {
                    pc.addPreference(qsbColorPref)
                    pc.addPreference(swQssbColorPref)
                } else {
                    pc.removePreference(qsbColorPref)
                    pc.removePreference(swQssbColorPref)
                }
            }
            else -> {
                newValue as Boolean
                val folderColorPref =
                    fragment.folderBackgroundColor.value as ColorPickerPreference
                if (newValue) {
                    pc.addPreference(folderColorPref)
                } else {
                    pc.removePreference(folderColorPref)
                }
            }
        }
        // Returning true tells the preference framework to accept and store the new switch value.
        return true
    }
}
