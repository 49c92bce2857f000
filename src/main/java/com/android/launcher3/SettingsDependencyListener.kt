/*
 * Enables, disables or hides the settings that depend on a switch each time that switch reports a
 * new Boolean value. Two public constructors fill one private constructor with a kind code: 0 for
 * the dock page and 1 for the folder page. The shared fields hold different preferences for each
 * kind, so when kind is 1, appDrawerIconPref, dockStylePref and target hold the folder text color,
 * the text size and the text color toggle. onPreferenceChange reads kind to cast these fields back
 * before using them.
 */
package com.android.launcher3

import androidx.preference.Preference
import androidx.preference.SwitchPreference
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.SeekBarPreference

/**
 * Listener that passes a switch's new value on to the preferences that depend on it.
 */
class SettingsDependencyListener private constructor(
    private val kind: Int,
    private val switchPreference: SwitchPreference,
    private val sizePref: SeekBarPreference,
    private val appDrawerIconPref: Preference,
    private val dockStylePref: Preference,
    private val dependentPreference: Preference,
    private val target: Any,
) : Preference.OnPreferenceChangeListener {
    /**
     * Listener for Layout > Interface > Dock.
     */
    constructor(
        switchPreference: SwitchPreference,
        dependentPreference: Preference,
        appDrawerIconPref: Preference,
        dockStylePref: Preference,
        dockFragment: InterfaceDockFragment,
        sizePref: SeekBarPreference,
    ) : this(
        0,
        switchPreference,
        sizePref,
        appDrawerIconPref,
        dockStylePref,
        dependentPreference,
        dockFragment,
    )

    /**
     * Listener for Theming > Iconography > Folders.
     */
    constructor(
        switchPreference: SwitchPreference,
        sizePref: SeekBarPreference,
        textColor: ColorPickerPreference,
        textSize: SeekBarPreference,
        dependentPreference: Preference,
        textColorToggle: SwitchPreference,
    ) : this(
        1,
        switchPreference,
        sizePref,
        textColor,
        textSize,
        dependentPreference,
        textColorToggle,
    )

    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any,
    ): Boolean = when (kind) {
        // Blur is enabled only when the switch is on, the fragment reports a supported device and
        // the profile is not a tablet. On a tablet, for example, turning the switch on still
        // leaves blur disabled.
        0 -> {
            val fragment = target as InterfaceDockFragment
            val enable = newValue as Boolean

            // Preferences that follow the switch directly
            switchPreference.setEnabled(enable)
            dependentPreference.setEnabled(enable)
            appDrawerIconPref.setEnabled(enable)
            dockStylePref.setEnabled(enable)

            // Also depends on the fragment's and the device profile's state
            fragment.getBlurSwitch().setEnabled(
                (enable &&
                        !fragment.isDeviceUnsupported &&
                        !LauncherUtilsKt.isTabletProfile()),
            )

            fragment.getBlurStrength().setEnabled(enable)

            // The size slider is hidden rather than disabled when the switch is off.
            sizePref.setVisible(enable)
            true
        }

        else -> {
            val enable = newValue as Boolean
            val textColor = appDrawerIconPref as ColorPickerPreference
            val textSize = dockStylePref as SeekBarPreference
            val textColorToggle = target as SwitchPreference

            // The label preferences also depend on the label switch's own state
            val labelsShown = enable && switchPreference.isChecked

            // The isChecked used above belongs to the stored switch. If enable is true but that
            // switch is unchecked, the switch and size stay enabled while the four label
            // preferences below stay disabled.
            switchPreference.setEnabled(enable)
            sizePref.setEnabled(enable)
            textColor.setEnabled(labelsShown)
            textSize.setEnabled(labelsShown)
            dependentPreference.setEnabled(labelsShown)
            textColorToggle.setEnabled(labelsShown)
            true
        }
    }
}
