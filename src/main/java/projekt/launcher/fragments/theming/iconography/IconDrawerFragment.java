/*
 * Builds the app drawer icon label settings screen from an XML resource and connects its controls.
 * The colour picker is placed in or removed from the drawer category by the stored toggle, and the
 * size and text scale seek bars are filled from stored scales in percent. Three switches get
 * change listeners, enabled states follow the current switch values, and a last pass over
 * drawerIconKeys applies a state tied to the stored version matching the build version.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.LauncherPrefListener;
import com.android.launcher3.DrawerIconPreferenceListener;
import com.android.launcher3.DrawerPreferenceListener;
import projekt.launcher.BuildConfig;
import com.android.launcher3.LauncherUtilsKt;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconDrawerFragment extends LauncherPreferenceFragment {

    /**
     * Keys visited by the version pass at the end of onCreatePreferences. A key whose preference
     * is not in the hierarchy, such as the picker once removed, is skipped by the null check
     * there.
     */
    public static final String[] drawerIconKeys = {
            "pref_enable_app_drawer_label_label",
            "pref_custom_icon_text_scale",
            "pref_custom_icon_text_color",
            "pref_custom_icon_text_color_toggle",
            "pref_enable_icon_multiple_lines",
    };

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This has to precede the lookups below. A key absent from this resource comes back null,
        // and the following call on it throws.
        addPreferencesFromResource(R.xml.appdrawer_iconography_fragment);

        ColorPickerPreference mIconTextColor = (ColorPickerPreference) findPreference("pref_custom_icon_text_color");
        PreferenceCategory iconTab = (PreferenceCategory) findPreference("drawer_icon");

        SwitchPreference mIconTextColorToggle = (SwitchPreference) findPreference("pref_custom_icon_text_color_toggle");
        // The listener is given the drawer category and the picker that the block below adds or
        // removes, so both work on one pair.
        mIconTextColorToggle.setOnPreferenceChangeListener(new LauncherPrefListener(iconTab, 3, mIconTextColor));

        // A missing value reads as false, so the picker stays out of the category until the toggle
        // has been stored as true.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_custom_icon_text_color_toggle", false)) {
            iconTab.addPreference(mIconTextColor);
        } else {
            iconTab.removePreference(mIconTextColor);
        }

        // Set current drawer size value
        SeekBarPreference mIconSizePreference = (SeekBarPreference) findPreference("pref_custom_icon_size");
        // The stored icon scale is shown in percent: 1.1 becomes 110, and the int cast drops any
        // remaining fraction.
        mIconSizePreference.setValue((int) (App.ServiceLocatorKt.getPrefsManager().getIconScale() * 100));

        // Set current drawer scale value
        SeekBarPreference mIconTextScalePreference = (SeekBarPreference) findPreference("pref_custom_icon_text_scale");
        // The text scale uses the same conversion, so 0.95 shows as 95.
        mIconTextScalePreference.setValue((int) (App.ServiceLocatorKt.getPrefsManager().getIconTextScale() * 100));

        Preference mIconMultiLines = findPreference("pref_enable_icon_multiple_lines");
        SwitchPreference mIconPreference = (SwitchPreference) findPreference("pref_enable_app_drawer_label_label");
        // This listener gets the four preferences that the enabling block ties to both switches;
        // the size seek bar is not passed.
        DrawerPreferenceListener mIconListener = new DrawerPreferenceListener(mIconMultiLines, mIconTextColorToggle, mIconTextColor, mIconTextScalePreference);
        mIconPreference.setOnPreferenceChangeListener(mIconListener);

        SwitchPreference mIconTextCustomColor = (SwitchPreference) findPreference("pref_enable_custom_icon_text_color");
        // This listener gets the label switch, the size seek bar and all four label dependents.
        DrawerIconPreferenceListener mIconTextCustomColorListener = new DrawerIconPreferenceListener(mIconPreference, mIconSizePreference, mIconTextColor, mIconTextScalePreference, mIconMultiLines, mIconTextColorToggle);
        mIconTextCustomColor.setOnPreferenceChangeListener(mIconTextCustomColorListener);

        // Dependent preferences follow the custom text and label switches
        boolean customEnabled = mIconTextCustomColor.isChecked() && mIconPreference.isChecked();
        // The label switch and size seek bar need only the custom switch, while the other four
        // need both. For example, custom on with the label off enables two and disables four.
        mIconPreference.setEnabled(mIconTextCustomColor.isChecked());
        mIconSizePreference.setEnabled(mIconTextCustomColor.isChecked());
        mIconTextColor.setEnabled(customEnabled);
        mIconTextScalePreference.setEnabled(customEnabled);
        mIconMultiLines.setEnabled(customEnabled);
        mIconTextColorToggle.setEnabled(customEnabled);

        // Update these preferences depending on whether the default icon style is in use
        for (String key : drawerIconKeys) {
            Preference preference = findPreference(key);
            if (preference != null) {
                // The flag is true only when the stored version equals BuildConfig.VERSION parsed
                // as an int; a non-numeric VERSION makes parseInt throw. This pass runs after the
                // switch-based enabling, so it acts on those states.
                LauncherUtilsKt.applyPreferenceEnabledState(requireContext(), preference, LauncherUtilsKt.getStoredVersion() == Integer.parseInt(BuildConfig.VERSION));
            }
        }
    }
}
