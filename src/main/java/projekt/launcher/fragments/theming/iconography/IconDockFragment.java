/*
 * Builds the dock icon label settings screen from an XML resource and links its controls. The
 * colour picker is shown or hidden in the dock category according to the stored toggle, and the
 * two seek bars are loaded from stored scales as percentages. Listeners go on three switches, and
 * enabled states are set from the current switch values. A closing pass over dockIconKeys applies
 * a state based on whether the stored version matches the build version.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.SettingsDependencyListener;
import com.android.launcher3.DockIconSettingsListener;
import com.android.launcher3.LauncherPrefListener;
import projekt.launcher.BuildConfig;
import com.android.launcher3.LauncherUtilsKt;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconDockFragment extends LauncherPreferenceFragment {

    /**
     * Keys visited by the version pass at the end of onCreatePreferences. Any key without a
     * preference in the current hierarchy is skipped, including the colour picker after it is
     * removed from its category.
     */
    public static final String[] dockIconKeys = {
            "pref_enable_dock_icon_text",
            "pref_custom_dock_icon_text_scale",
            "pref_custom_dock_icon_text_color",
            "pref_custom_dock_icon_text_color_toggle",
            "pref_enable_icon_text_shadow_dock",
    };

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must come before every findPreference call, because they all search this hierarchy.
        // A missing key gives null, and the next method call on it throws.
        addPreferencesFromResource(R.xml.dock_iconography_fragment);

        ColorPickerPreference mIconTextColor = (ColorPickerPreference) findPreference("pref_custom_dock_icon_text_color");
        PreferenceCategory catIcon = (PreferenceCategory) findPreference("dock_icon");

        SwitchPreference mIconTextColorToggle = (SwitchPreference) findPreference("pref_custom_dock_icon_text_color_toggle");
        // The toggle's listener receives the dock category and the picker that the block below
        // adds or removes, so later toggle changes act on that same pair.
        mIconTextColorToggle.setOnPreferenceChangeListener(new LauncherPrefListener(catIcon, 8, mIconTextColor));

        // An absent value counts as false, which keeps the picker out of the category until the
        // toggle has been saved as true.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_custom_dock_icon_text_color_toggle", false)) {
            catIcon.addPreference(mIconTextColor);
        } else {
            catIcon.removePreference(mIconTextColor);
        }

        // Set current dock size value
        SeekBarPreference mIconSizePreference = (SeekBarPreference) findPreference("pref_custom_dock_icon_size");
        // The seek bar works in percent: a stored dock icon scale of 1.25 becomes 125. The int
        // cast drops any fraction, so 0.905 shows as 90.
        mIconSizePreference.setValue((int) (App.ServiceLocatorKt.getPrefsManager().getDockIconScale() * 100));

        // Set current dock scale value
        SeekBarPreference mIconTextScalePreference = (SeekBarPreference) findPreference("pref_custom_dock_icon_text_scale");
        // The same percent conversion applies to the text scale, so 0.8 shows as 80.
        mIconTextScalePreference.setValue((int) (App.ServiceLocatorKt.getPrefsManager().getDockIconTextScale() * 100));

        SwitchPreference mIconShadow = (SwitchPreference) findPreference("pref_enable_icon_text_shadow_dock");
        SwitchPreference mIconPreference = (SwitchPreference) findPreference("pref_enable_dock_icon_text");
        // This listener gets the four preferences that the enabling block ties to both switches;
        // the size seek bar is not among them.
        DockIconSettingsListener mIconTextSettingsListener = new DockIconSettingsListener(mIconTextColor, mIconTextScalePreference, mIconShadow, mIconTextColorToggle);
        mIconPreference.setOnPreferenceChangeListener(mIconTextSettingsListener);

        SwitchPreference mIconTextCustomColor = (SwitchPreference) findPreference("pref_enable_custom_dock_icon_text_color");
        // This listener gets the text switch, the size seek bar and all four text dependents.
        SettingsDependencyListener mIconTextCustomColorListener = new SettingsDependencyListener(mIconPreference, mIconSizePreference, mIconTextColor, mIconTextScalePreference, mIconShadow, mIconTextColorToggle);
        mIconTextCustomColor.setOnPreferenceChangeListener(mIconTextCustomColorListener);

        // Dependent preferences follow the custom text and icon text switches
        boolean customEnabled = mIconTextCustomColor.isChecked() && mIconPreference.isChecked();
        // The text switch and the size seek bar follow only the custom switch, while the remaining
        // four need both switches on. For example, custom off disables all six, whatever the text
        // switch holds.
        mIconPreference.setEnabled(mIconTextCustomColor.isChecked());
        mIconSizePreference.setEnabled(mIconTextCustomColor.isChecked());
        mIconTextColor.setEnabled(customEnabled);
        mIconTextScalePreference.setEnabled(customEnabled);
        mIconShadow.setEnabled(customEnabled);
        mIconTextColorToggle.setEnabled(customEnabled);

        // Update these preferences depending on whether the default icon style is in use
        for (String key : dockIconKeys) {
            Preference preference = findPreference(key);
            if (preference != null) {
                // The flag is true only when the stored version equals BuildConfig.VERSION as an
                // int; a non-numeric VERSION makes parseInt throw. This runs after the enabling
                // above.
                LauncherUtilsKt.applyPreferenceEnabledState(requireContext(), preference, LauncherUtilsKt.getStoredVersion() == Integer.parseInt(BuildConfig.VERSION));
            }
        }
    }
}
