package projekt.launcher.fragments.theming.iconography;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.IconStyles;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.WorkspaceCustomColorListener;
import com.android.launcher3.WorkspaceIconTextColorToggleListener;
import com.android.launcher3.WorkspaceTextEnableListener;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Settings screen for workspace icon labels. It attaches a listener to each switch and sets the
 * initial state of the dependent preferences from the saved values.
 */
public final class IconDesktopFragment extends LauncherPreferenceFragment {

    /**
     * These preferences get the icon-style state at the end of setup. A key the loaded XML does
     * not declare is skipped rather than treated as an error.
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
    public final void setupPreferences() {
        // This must run first, because findPreference returns null until the resource is loaded.
        // The casts below assume the XML declares each key with the matching preference type.
        addPreferencesFromResource(R.xml.workspace_iconography_fragment);

        ColorPickerPreference mIconTextColor = (ColorPickerPreference) findPreference("pref_custom_workspace_icon_text_color");
        PreferenceCategory catIcon = (PreferenceCategory) findPreference("workspace_icon");

        SwitchPreference mIconTextColorToggle = (SwitchPreference) findPreference("pref_custom_workspace_icon_text_color_toggle");
        mIconTextColorToggle.kd7BT90lKgmiHEiw = new WorkspaceIconTextColorToggleListener(catIcon, 2, mIconTextColor);

        HashSet set = App.connectListeners;
        // A missing key reads as false, so a fresh install takes the else branch. This shows the
        // saved toggle state before the user changes anything.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_custom_workspace_icon_text_color_toggle", false)) {
            catIcon.MJrggwB8tw33IdT7GM(mIconTextColor);
        } else {
            catIcon.Mn16VoeLus(mIconTextColor);
        }

        SeekBarPreference mIconTextSize = (SeekBarPreference) findPreference("pref_custom_workspace_icon_size");

        SwitchPreference mIconShadow = (SwitchPreference) findPreference("pref_enable_icon_text_shadow");
        SeekBarPreference mIconTextScalePreference = (SeekBarPreference) findPreference("pref_custom_workspace_icon_text_scale");
        Preference mIconMultiLines = findPreference("pref_enable_icon_multiple_lines_workspace");
        SwitchPreference mIconPreference = (SwitchPreference) findPreference("pref_enable_workspace_icon_text");
        mIconPreference.kd7BT90lKgmiHEiw = new WorkspaceTextEnableListener(mIconTextColor, mIconTextScalePreference, mIconShadow, mIconMultiLines, mIconTextColorToggle);

        SwitchPreference mIconTextCustomColor = (SwitchPreference) findPreference("pref_enable_custom_workspace_icon_text_color");
        WorkspaceCustomColorListener mIconTextCustomColorListener = new WorkspaceCustomColorListener(mIconPreference, mIconTextSize, mIconTextColor, mIconTextScalePreference, mIconShadow, mIconMultiLines, mIconTextColorToggle);
        mIconTextCustomColor.kd7BT90lKgmiHEiw = mIconTextCustomColorListener;

        // Dependent preferences follow the custom text and icon text switches
        boolean customEnabled = mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T && mIconPreference.Dh2Sjpp8HiwjSw2YB9wg31Dj6T;
        mIconPreference.lef4vysrtAodmSusMV(mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        mIconTextSize.lef4vysrtAodmSusMV(mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        mIconTextColor.lef4vysrtAodmSusMV(customEnabled);
        mIconTextScalePreference.lef4vysrtAodmSusMV(customEnabled);
        mIconShadow.lef4vysrtAodmSusMV(customEnabled);
        mIconMultiLines.lef4vysrtAodmSusMV(customEnabled);
        mIconTextColorToggle.lef4vysrtAodmSusMV(customEnabled);

        // Update these preferences depending on whether the default icon style is in use
        for (String key : workspaceIconKeys) {
            Preference preference = findPreference(key);
            if (preference != null) {
                // This runs after the switch-based calls above. DEFAULT_VALUE must hold an integer
                // string, or parseInt throws NumberFormatException.
                LauncherUtilsKt.applyPreferenceEnabledState(getPreferenceContext(), preference, LauncherUtilsKt.getCurrentIconStyle() == Integer.parseInt(IconStyles.DEFAULT_VALUE));
            }
        }
    }
}
