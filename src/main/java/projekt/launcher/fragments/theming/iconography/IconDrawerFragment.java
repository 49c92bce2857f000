package projekt.launcher.fragments.theming.iconography;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DrawerColorToggleListener;
import com.android.launcher3.DrawerIconPreferenceListener;
import com.android.launcher3.DrawerPreferenceListener;
import com.android.launcher3.IconStyles;
import com.android.launcher3.LauncherUtilsKt;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Settings screen for app drawer icon labels. It seeds the size and scale sliders from stored
 * fractions and applies initial states from the saved switches.
 */
public final class IconDrawerFragment extends LauncherPreferenceFragment {

    /**
     * These preferences receive the icon-style state at the end of setup. A key missing from the
     * loaded XML is skipped.
     */
    public static final String[] drawerIconKeys = {
            "pref_enable_app_drawer_label_label",
            "pref_custom_icon_text_scale",
            "pref_custom_icon_text_color",
            "pref_custom_icon_text_color_toggle",
            "pref_enable_icon_multiple_lines",
    };

    @Override
    public final void setupPreferences() {
        // Every findPreference below depends on this resource being loaded first. Otherwise they
        // return null, and the casts assume matching preference types.
        addPreferencesFromResource(R.xml.appdrawer_iconography_fragment);

        ColorPickerPreference mIconTextColor = (ColorPickerPreference) findPreference("pref_custom_icon_text_color");
        PreferenceCategory iconTab = (PreferenceCategory) findPreference("drawer_icon");

        SwitchPreference mIconTextColorToggle = (SwitchPreference) findPreference("pref_custom_icon_text_color_toggle");
        mIconTextColorToggle.kd7BT90lKgmiHEiw = new DrawerColorToggleListener(iconTab, mIconTextColor);

        HashSet set = App.connectListeners;
        // An absent key reads as false, so the else branch runs until the user has saved the
        // toggle once.
        if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_custom_icon_text_color_toggle", false)) {
            iconTab.MJrggwB8tw33IdT7GM(mIconTextColor);
        } else {
            iconTab.Mn16VoeLus(mIconTextColor);
        }

        // Set current drawer size value
        SeekBarPreference mIconSizePreference = (SeekBarPreference) findPreference("pref_custom_icon_size");
        // The stored fraction is scaled by 100 and truncated to an int, so 1.0 becomes 100 and 0.8
        // becomes 80.
        mIconSizePreference.MJrggwB8tw33IdT7GM((int) (App.ServiceLocatorKt.getPrefsManager().getDrawerIconSize() * 100), true);

        // Set current drawer scale value
        SeekBarPreference mIconTextScalePreference = (SeekBarPreference) findPreference("pref_custom_icon_text_scale");
        mIconTextScalePreference.MJrggwB8tw33IdT7GM((int) (App.ServiceLocatorKt.getPrefsManager().getDrawerTextScale() * 100), true);

        Preference mIconMultiLines = findPreference("pref_enable_icon_multiple_lines");
        SwitchPreference mIconPreference = (SwitchPreference) findPreference("pref_enable_app_drawer_label_label");
        // The label switch listener gets no shadow preference, because this screen declares none.
        DrawerPreferenceListener mIconListener = new DrawerPreferenceListener(mIconMultiLines, mIconTextColorToggle, mIconTextColor, mIconTextScalePreference);
        mIconPreference.kd7BT90lKgmiHEiw = mIconListener;

        SwitchPreference mIconTextCustomColor = (SwitchPreference) findPreference("pref_enable_custom_icon_text_color");
        DrawerIconPreferenceListener mIconTextCustomColorListener = new DrawerIconPreferenceListener(mIconPreference, mIconSizePreference, mIconTextColor, mIconTextScalePreference, mIconMultiLines, mIconTextColorToggle);
        mIconTextCustomColor.kd7BT90lKgmiHEiw = mIconTextCustomColorListener;

        // Dependent preferences follow the custom text and label switches
        boolean customEnabled = mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T && mIconPreference.Dh2Sjpp8HiwjSw2YB9wg31Dj6T;
        mIconPreference.lef4vysrtAodmSusMV(mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        mIconSizePreference.lef4vysrtAodmSusMV(mIconTextCustomColor.Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        mIconTextColor.lef4vysrtAodmSusMV(customEnabled);
        mIconTextScalePreference.lef4vysrtAodmSusMV(customEnabled);
        mIconMultiLines.lef4vysrtAodmSusMV(customEnabled);
        mIconTextColorToggle.lef4vysrtAodmSusMV(customEnabled);

        // Update these preferences depending on whether the default icon style is in use
        for (String key : drawerIconKeys) {
            Preference preference = findPreference(key);
            if (preference != null) {
                // This runs after the switch-based calls above. DEFAULT_VALUE must parse as an
                // integer, or this throws.
                LauncherUtilsKt.applyPreferenceEnabledState(getPreferenceContext(), preference, LauncherUtilsKt.getCurrentIconStyle() == Integer.parseInt(IconStyles.DEFAULT_VALUE));
            }
        }
    }
}
