package projekt.launcher.fragments.theming.iconography;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DockCustomColorListener;
import com.android.launcher3.DockIconSettingsListener;
import com.android.launcher3.DockIconTextColorToggleListener;
import com.android.launcher3.IconStyles;
import com.android.launcher3.LauncherUtilsKt;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Settings screen for dock icon labels. It seeds the two sliders from the stored fractions and
 * sets initial dependent states from the saved switches.
 */
public final class IconDockFragment extends LauncherPreferenceFragment {

    /**
     * Unlike the workspace list, this has no multi-line keys. Keys the loaded XML does not declare
     * are skipped in the final loop.
     */
    public static final String[] dockIconKeys = {
            "pref_enable_dock_icon_text",
            "pref_custom_dock_icon_text_scale",
            "pref_custom_dock_icon_text_color",
            "pref_custom_dock_icon_text_color_toggle",
            "pref_enable_icon_text_shadow_dock",
    };

    @Override
    public final void setupPreferences() {
        // This must come before any findPreference call, which returns null for keys not yet
        // loaded. The casts below rely on the declared types in the XML.
        addPreferencesFromResource(R.xml.dock_iconography_fragment);

        ColorPickerPreference mIconTextColor = (ColorPickerPreference) findPreference("pref_custom_dock_icon_text_color");
        PreferenceCategory catIcon = (PreferenceCategory) findPreference("dock_icon");

        SwitchPreference mIconTextColorToggle = (SwitchPreference) findPreference("pref_custom_dock_icon_text_color_toggle");
        mIconTextColorToggle.kd7BT90lKgmiHEiw = new DockIconTextColorToggleListener(catIcon, 8, mIconTextColor);

        HashSet set = App.connectListeners;
        // A missing key reads as false and takes the else branch, so the screen matches the stored
        // toggle from the start.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_custom_dock_icon_text_color_toggle", false)) {
            catIcon.MJrggwB8tw33IdT7GM(mIconTextColor);
        } else {
            catIcon.Mn16VoeLus(mIconTextColor);
        }

        // Set current dock size value
        SeekBarPreference mIconSizePreference = (SeekBarPreference) findPreference("pref_custom_dock_icon_size");
        // The stored size is a fraction scaled to slider units, so 1.0 becomes 100 and 0.75
        // becomes 75. The int cast truncates toward zero rather than rounding.
        mIconSizePreference.MJrggwB8tw33IdT7GM((int) (App.ServiceLocatorKt.getPrefsManager().getDockIconSize() * 100), true);

        // Set current dock scale value
        SeekBarPreference mIconTextScalePreference = (SeekBarPreference) findPreference("pref_custom_dock_icon_text_scale");
        // The text scale uses the same ×100 conversion, so a stored 0.9 shows as 90.
        mIconTextScalePreference.MJrggwB8tw33IdT7GM((int) (App.ServiceLocatorKt.getPrefsManager().getDockTextScale() * 100), true);

        SwitchPreference mIconShadow = (SwitchPreference) findPreference("pref_enable_icon_text_shadow_dock");
        SwitchPreference mIconPreference = (SwitchPreference) findPreference("pref_enable_dock_icon_text");
        DockIconSettingsListener mIconTextSettingsListener = new DockIconSettingsListener(mIconTextColor, mIconTextScalePreference, mIconShadow, mIconTextColorToggle);
        mIconPreference.kd7BT90lKgmiHEiw = mIconTextSettingsListener;

        SwitchPreference mIconTextCustomColor = (SwitchPreference) findPreference("pref_enable_custom_dock_icon_text_color");
        DockCustomColorListener mIconTextCustomColorListener = new DockCustomColorListener(mIconPreference, mIconSizePreference, mIconTextColor, mIconTextScalePreference, mIconShadow, mIconTextColorToggle);
        mIconTextCustomColor.kd7BT90lKgmiHEiw = mIconTextCustomColorListener;

        // Dependent preferences follow the custom text and icon text switches
        boolean customEnabled = mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T && mIconPreference.Dh2Sjpp8HiwjSw2YB9wg31Dj6T;
        mIconPreference.lef4vysrtAodmSusMV(mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        mIconSizePreference.lef4vysrtAodmSusMV(mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        mIconTextColor.lef4vysrtAodmSusMV(customEnabled);
        mIconTextScalePreference.lef4vysrtAodmSusMV(customEnabled);
        mIconShadow.lef4vysrtAodmSusMV(customEnabled);
        mIconTextColorToggle.lef4vysrtAodmSusMV(customEnabled);

        // Update these preferences depending on whether the default icon style is in use
        for (String key : dockIconKeys) {
            Preference preference = findPreference(key);
            if (preference != null) {
                // This runs last, after the switch-based calls. DEFAULT_VALUE must parse as an
                // integer, or setup throws.
                LauncherUtilsKt.applyPreferenceEnabledState(getPreferenceContext(), preference, LauncherUtilsKt.getCurrentIconStyle() == Integer.parseInt(IconStyles.DEFAULT_VALUE));
            }
        }
    }
}
