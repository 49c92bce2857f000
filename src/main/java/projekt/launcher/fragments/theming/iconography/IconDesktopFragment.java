/*
 * Builds the workspace icon label settings screen from an XML resource, then wires its switches,
 * seek bars and colour picker together. The colour picker is added to or removed from its category
 * according to the stored colour toggle, and change listeners are attached to three switches.
 * Enabled states are then set from the current switch values. A final pass over workspaceIconKeys
 * applies an enabled state that depends on whether the stored version equals the build version.
 */
package projekt.launcher.fragments.theming.iconography;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import projekt.launcher.BuildConfig;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.WorkspaceCustomColorListener;
import com.android.launcher3.LauncherPrefListener;
import com.android.launcher3.WorkspaceTextEnableListener;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class IconDesktopFragment extends LauncherPreferenceFragment {

    /**
     * Keys visited by the version pass at the end of onCreatePreferences. An entry with no
     * preference in the loaded hierarchy is skipped there instead of failing, such as the colour
     * picker after removePreference has detached it.
     */
    public static final String[] workspaceIconKeys = {
            "pref_enable_workspace_icon_text",
            "pref_custom_workspace_icon_text_scale",
            "pref_custom_workspace_icon_text_color",
            "pref_custom_workspace_icon_text_color_toggle",
            "pref_enable_icon_text_shadow",
            "pref_enable_icon_multiple_lines_workspace",
            "pref_enable_icon_multiple_lines_folder",
    };

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must run first: every findPreference below searches this hierarchy. A key missing
        // from the resource yields null, which the casts accept but the later method calls throw
        // on.
        addPreferencesFromResource(R.xml.workspace_iconography_fragment);

        ColorPickerPreference mIconTextColor = (ColorPickerPreference) findPreference("pref_custom_workspace_icon_text_color");
        PreferenceCategory catIcon = (PreferenceCategory) findPreference("workspace_icon");

        SwitchPreference mIconTextColorToggle = (SwitchPreference) findPreference("pref_custom_workspace_icon_text_color_toggle");
        // The toggle's listener is handed the same category and picker that the block below adds
        // to or removes from, so both act on one group.
        mIconTextColorToggle.setOnPreferenceChangeListener(new LauncherPrefListener(catIcon, 2, mIconTextColor));

        // A missing value reads as false, so the picker starts outside the category until the
        // toggle has been stored as true.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_custom_workspace_icon_text_color_toggle", false)) {
            catIcon.addPreference(mIconTextColor);
        } else {
            catIcon.removePreference(mIconTextColor);
        }

        SeekBarPreference mIconTextSize = (SeekBarPreference) findPreference("pref_custom_workspace_icon_size");

        SwitchPreference mIconShadow = (SwitchPreference) findPreference("pref_enable_icon_text_shadow");
        SeekBarPreference mIconTextScalePreference = (SeekBarPreference) findPreference("pref_custom_workspace_icon_text_scale");
        Preference mIconMultiLines = findPreference("pref_enable_icon_multiple_lines_workspace");
        SwitchPreference mIconPreference = (SwitchPreference) findPreference("pref_enable_workspace_icon_text");
        // This listener gets the five preferences that the enabling block ties to both switches,
        // but not the size seek bar, which that block ties only to the custom switch.
        mIconPreference.setOnPreferenceChangeListener(new WorkspaceTextEnableListener(mIconTextColor, mIconTextScalePreference, mIconShadow, mIconMultiLines, mIconTextColorToggle));

        SwitchPreference mIconTextCustomColor = (SwitchPreference) findPreference("pref_enable_custom_workspace_icon_text_color");
        // This listener gets the text switch, the size seek bar and all five text dependents,
        // matching everything the enabling block below sets.
        WorkspaceCustomColorListener mIconTextCustomColorListener = new WorkspaceCustomColorListener(mIconPreference, mIconTextSize, mIconTextColor, mIconTextScalePreference, mIconShadow, mIconMultiLines, mIconTextColorToggle);
        mIconTextCustomColor.setOnPreferenceChangeListener(mIconTextCustomColorListener);

        // Dependent preferences follow the custom text and icon text switches
        boolean customEnabled = mIconTextCustomColor.isChecked() && mIconPreference.isChecked();
        // Enabled states come from the switch values at creation. The text switch and size seek
        // bar need only the custom switch, while the other five need both switches. For example,
        // custom on with text off leaves two enabled and five disabled.
        mIconPreference.setEnabled(mIconTextCustomColor.isChecked());
        mIconTextSize.setEnabled(mIconTextCustomColor.isChecked());
        mIconTextColor.setEnabled(customEnabled);
        mIconTextScalePreference.setEnabled(customEnabled);
        mIconShadow.setEnabled(customEnabled);
        mIconMultiLines.setEnabled(customEnabled);
        mIconTextColorToggle.setEnabled(customEnabled);

        // Update these preferences depending on whether the default icon style is in use
        for (String key : workspaceIconKeys) {
            Preference preference = findPreference(key);
            if (preference != null) {
                // The flag is true only when the stored version equals BuildConfig.VERSION parsed
                // as an int. parseInt throws NumberFormatException if VERSION is not a plain
                // integer. This pass runs after the switch-based enabling above, so it acts on
                // those states.
                LauncherUtilsKt.applyPreferenceEnabledState(requireContext(), preference, LauncherUtilsKt.getStoredVersion() == Integer.parseInt(BuildConfig.VERSION));
            }
        }
    }
}
