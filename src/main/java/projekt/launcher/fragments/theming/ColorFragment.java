/*
 * Builds the launcher's colour settings screen from the color_preferences XML and keeps each
 * optional colour control in step with the switch that governs it. onCreatePreferences inflates
 * the resource and looks up six categories. For each toggle it attaches a change listener and then
 * adds or removes the dependent pickers and seek bars to match the toggle's current checked state.
 * The thirteen colour pickers sit in public lazy fields of this fragment, and several listeners
 * receive the fragment itself. A lazy field must not be read before inflation, because
 * findPreference finds only preferences that exist in the current hierarchy.
 */
package projekt.launcher.fragments.theming;

import android.os.Bundle;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.ColorPreferenceChangeListener;
import com.android.launcher3.ColorPreferenceListener;
import com.android.launcher3.DispatchingListener;
import com.android.launcher3.DrawerBackgroundListener;
import com.android.launcher3.DrawerPreferenceListener;
import com.android.launcher3.PreferenceVisibilityListener;
import com.android.launcher3.SwitchingCallback;
import com.android.launcher3.TaggedCallback;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.ColorPickerPreference;

public final class ColorFragment extends LauncherPreferenceFragment {

    /**
     * Assigned 0 in the static initializer rather than at its declaration.
     */
    public static final int DEFAULT_INDEX;

    // Colour pickers are looked up lazily, on first access.
    public final Lazy<ColorPickerPreference> drawerQsbColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Resolved on the first getValue call and cached by the Lazy. A later removePreference on
        // the category does not clear the cache, and findPreference searches only the current
        // hierarchy, so the cached reference is what lets the same picker be added back.
        @Override
        public final ColorPickerPreference invoke() {
            // If no preference has this key, findPreference returns null, the cast passes it
            // through, and null is what gets cached. The same happens if this runs before
            // addPreferencesFromResource.
            Preference findPreference = findPreference("pref_drawer_qsb_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> workspaceQsbColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Added and removed together with gIconQsbColor under the workspace QSB toggle, in the
        // Google search widget category.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_workspace_qsb_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> gIconQsbColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Paired with workspaceQsbColor, so both land in the same branch of the workspace toggle
        // check.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_gicon_qsb_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> gIconQsbDrawerColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Paired with drawerQsbColor under the drawer QSB toggle, in the same search widget
        // category as the workspace pair.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_gicon_qsb_drawer_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> customDrawerBackgroundColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Lives in the background scrim category and follows the custom drawer background switch,
        // together with the drawer opacity seek bar.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_custom_drawer_background_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> customGradientTopGlowColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // One of four controls (glow opacity, top colour, bottom colour, glow overflow) that the
        // custom gradient glow switch adds or removes as a block.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_enable_custom_gradient_top_glow_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> customGradientBottomGlowColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Bottom counterpart of the top glow colour; it always sits in the same branch as the top
        // colour.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_enable_custom_gradient_bottom_glow_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> dockBackgroundColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Read only through getDockBackgroundPreference, which serves both the dock background
        // toggle and that toggle's listener.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_dock_background_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> dockIndicatorColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Placed in the dock category next to the dock background picker, but governed by its own
        // toggle.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_dock_indicator_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> folderBackgroundColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // The only dependent control in the folder category.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_folder_background_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> drawerScrollIndicatorColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // Tied to the drawer scroll indicator toggle, yet placed in the background scrim category
        // with the drawer background controls.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_drawer_scroll_indicator");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> smartspaceColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // The only dependent control in the smartspace widget background category.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_smartspace_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    public final Lazy<ColorPickerPreference> notificationBadgeColor = LazyKt.lazy(new Function0<ColorPickerPreference>() {
        // The only dependent control in the notification badge category.
        @Override
        public final ColorPickerPreference invoke() {
            Preference findPreference = findPreference("pref_notification_badge_color");
            return (ColorPickerPreference) findPreference;
        }
    });

    static {
        // Runs once when the class loads; as a static final, the value is shared by every
        // instance.
        DEFAULT_INDEX = 0;
    }

    /**
     * The framework recreates fragments through their public no-argument constructor, so this one
     * must stay.
     */
    public ColorFragment() {
        super();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must run first, because every findPreference call below and every lazy picker first read
        // here depends on the inflated hierarchy.
        addPreferencesFromResource(R.xml.color_preferences);
        // Dependent controls are added to or removed from these six categories, not just hidden.
        // They are scrim tweaks (drawer background, glow, scroll indicator), Google search widget,
        // dock, folder, smartspace widget and notification badge.
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("drawer_settings_header_background_scrim_tweaks");
        PreferenceCategory preferenceCategory2 = (PreferenceCategory) findPreference("drawer_settings_header_google_search_widget_background");
        PreferenceCategory preferenceCategory3 = (PreferenceCategory) findPreference("drawer_settings_dock_tweaks");
        PreferenceCategory preferenceCategory4 = (PreferenceCategory) findPreference("drawer_settings_folder_tweaks");
        PreferenceCategory preferenceCategory5 = (PreferenceCategory) findPreference("drawer_settings_header_google_smartspace_widget_background");
        PreferenceCategory preferenceCategory6 = (PreferenceCategory) findPreference("notification_badge_color_tweaks");
        Object findPreference = findPreference("pref_launcher_monet");
        final SwitchPreference switchPreference = (SwitchPreference) findPreference;
        Object findPreference2 = findPreference("pref_launcher_accent_color");
        final ColorPickerPreference colorPickerPreference = (ColorPickerPreference) findPreference2;
        // The switch stays visible but disabled, so the user cannot toggle it here; its listener
        // is handed the accent picker.
        switchPreference.setEnabled(false);
        switchPreference.setOnPreferenceChangeListener(new DispatchingListener(19, colorPickerPreference));
        // Initial state: the accent picker is usable only while the Monet switch is off. For
        // example, a checked switch leaves the picker disabled.
        colorPickerPreference.setEnabled(!switchPreference.isChecked());
        Object findPreference3 = findPreference("pref_drawer_opacity_level");
        final SeekBarPreference seekBarPreference = (projekt.launcher.preferences.SeekBarPreference) findPreference3;
        // The value is loaded from the prefs manager's shared preferences instead of being left to
        // the seek bar; a missing key yields 100.
        seekBarPreference.setValue(App.ServiceLocatorKt.getPrefsManager().prefs.getInt("pref_drawer_opacity_level", 100));
        // These two glow bars are not placed here; they enter or leave the scrim category only
        // through the glow switch below.
        Object findPreference4 = findPreference("pref_glow_opacity");
        final projekt.launcher.preferences.SeekBarPreference seekBarPreference2 = (projekt.launcher.preferences.SeekBarPreference) findPreference4;
        Object findPreference5 = findPreference("pref_glow_overflow");
        final projekt.launcher.preferences.SeekBarPreference seekBarPreference3 = (projekt.launcher.preferences.SeekBarPreference) findPreference5;
        // Each toggle below follows one pattern: attach a listener for later changes, then match
        // the current state by adding the dependents when checked and removing them otherwise. A
        // change listener fires only on user changes, so the second step is what makes the screen
        // reflect the stored state when it first opens.
        Object findPreference6 = findPreference("pref_enable_custom_drawer_background");
        ((SwitchPreference) findPreference6).setOnPreferenceChangeListener(new DrawerBackgroundListener(preferenceCategory, seekBarPreference, this, 1));
        // Checked adds the opacity bar and the background picker; unchecked removes both. In both
        // branches the lazy picker is resolved here, so it is cached before it can leave the
        // hierarchy.
        boolean z = ((SwitchPreference) findPreference6).isChecked();
        if (z) {
            preferenceCategory.addPreference(seekBarPreference);
            preferenceCategory.addPreference((ColorPickerPreference) customDrawerBackgroundColor.getValue());
        } else {
            preferenceCategory.removePreference(seekBarPreference);
            preferenceCategory.removePreference((ColorPickerPreference) customDrawerBackgroundColor.getValue());
        }
        // The glow listener gets the scrim category, both glow seek bars and this fragment, and
        // the four glow controls are synced as one block.
        Object findPreference7 = findPreference("pref_enable_custom_gradient_glow");
        ((SwitchPreference) findPreference7).setOnPreferenceChangeListener(new DrawerPreferenceListener(preferenceCategory, seekBarPreference2, this, seekBarPreference3));
        if (((SwitchPreference) findPreference7).isChecked()) {
            preferenceCategory.addPreference(seekBarPreference2);
            preferenceCategory.addPreference((ColorPickerPreference) customGradientTopGlowColor.getValue());
            preferenceCategory.addPreference((ColorPickerPreference) customGradientBottomGlowColor.getValue());
            preferenceCategory.addPreference(seekBarPreference3);
        } else {
            preferenceCategory.removePreference(seekBarPreference2);
            preferenceCategory.removePreference((ColorPickerPreference) customGradientTopGlowColor.getValue());
            preferenceCategory.removePreference((ColorPickerPreference) customGradientBottomGlowColor.getValue());
            preferenceCategory.removePreference(seekBarPreference3);
        }
        // The theme list only gets a listener; it has no dependent controls to sync.
        Object findPreference8 = findPreference("pref_launcher_theme");
        ((ListPreference) findPreference8).setOnPreferenceChangeListener(new SwitchingCallback(16, this));
        // The workspace and drawer QSB toggles share the search widget category, and each governs
        // its own pair of pickers.
        Object findPreference9 = findPreference("pref_workspace_qsb_color_toggle");
        ((SwitchPreference) findPreference9).setOnPreferenceChangeListener(new ColorPreferenceChangeListener(preferenceCategory2, this, 1));
        if (((SwitchPreference) findPreference9).isChecked()) {
            preferenceCategory2.addPreference((ColorPickerPreference) workspaceQsbColor.getValue());
            preferenceCategory2.addPreference((ColorPickerPreference) gIconQsbColor.getValue());
        } else {
            preferenceCategory2.removePreference((ColorPickerPreference) workspaceQsbColor.getValue());
            preferenceCategory2.removePreference((ColorPickerPreference) gIconQsbColor.getValue());
        }
        // Drawer pair: the drawer QSB colour and the drawer G icon colour.
        Object findPreference10 = findPreference("pref_drawer_qsb_color_toggle");
        ((SwitchPreference) findPreference10).setOnPreferenceChangeListener(new ColorPreferenceListener(preferenceCategory2, this, 0));
        if (((SwitchPreference) findPreference10).isChecked()) {
            preferenceCategory2.addPreference((ColorPickerPreference) drawerQsbColor.getValue());
            preferenceCategory2.addPreference((ColorPickerPreference) gIconQsbDrawerColor.getValue());
        } else {
            preferenceCategory2.removePreference((ColorPickerPreference) drawerQsbColor.getValue());
            preferenceCategory2.removePreference((ColorPickerPreference) gIconQsbDrawerColor.getValue());
        }
        // This listener is handed the dock background picker itself through
        // getDockBackgroundPreference, rather than this fragment.
        Object findPreference11 = findPreference("pref_dock_background_color_toggle");
        ((SwitchPreference) findPreference11).setOnPreferenceChangeListener(new TaggedCallback(preferenceCategory3, 7, getDockBackgroundPreference()));
        if (((SwitchPreference) findPreference11).isChecked()) {
            preferenceCategory3.addPreference(getDockBackgroundPreference());
        } else {
            preferenceCategory3.removePreference(getDockBackgroundPreference());
        }
        // The dock indicator listener gets the dock category and this fragment.
        Object findPreference12 = findPreference("pref_dock_indicator_color_toggle");
        ((SwitchPreference) findPreference12).setOnPreferenceChangeListener(new PreferenceVisibilityListener(preferenceCategory3, this, 1));
        if (((SwitchPreference) findPreference11).isChecked()) {
            preferenceCategory3.addPreference(getDockBackgroundPreference());
        } else {
            preferenceCategory3.removePreference(getDockBackgroundPreference());
        }
        // The indicator picker follows only the indicator toggle. For example, background off and
        // indicator on leaves just the indicator picker in the dock category.
        if (((SwitchPreference) findPreference12).isChecked()) {
            preferenceCategory3.addPreference((ColorPickerPreference) dockIndicatorColor.getValue());
        } else {
            preferenceCategory3.removePreference((ColorPickerPreference) dockIndicatorColor.getValue());
        }
        // The folder listener gets the folder category, this fragment and the integer 2.
        Object findPreference13 = findPreference("pref_folder_background_color_toggle");
        ((SwitchPreference) findPreference13).setOnPreferenceChangeListener(new ColorPreferenceChangeListener(preferenceCategory4, this, 2));
        if (((SwitchPreference) findPreference13).isChecked()) {
            preferenceCategory4.addPreference((ColorPickerPreference) folderBackgroundColor.getValue());
        } else {
            preferenceCategory4.removePreference((ColorPickerPreference) folderBackgroundColor.getValue());
        }
        // The scroll indicator listener is given the scrim category, the same category its picker
        // is synced into below.
        Object findPreference14 = findPreference("pref_drawer_scroll_indicator_toggle");
        ((SwitchPreference) findPreference14).setOnPreferenceChangeListener(new ColorPreferenceListener(preferenceCategory, this, 1));
        if (((SwitchPreference) findPreference14).isChecked()) {
            preferenceCategory.addPreference((ColorPickerPreference) drawerScrollIndicatorColor.getValue());
        } else {
            preferenceCategory.removePreference((ColorPickerPreference) drawerScrollIndicatorColor.getValue());
        }
        // Smartspace toggle, with its picker in its own category.
        Object findPreference15 = findPreference("pref_smartspace_color_toggle");
        ((SwitchPreference) findPreference15).setOnPreferenceChangeListener(new PreferenceVisibilityListener(preferenceCategory5, this, 0));
        if (((SwitchPreference) findPreference15).isChecked()) {
            preferenceCategory5.addPreference((ColorPickerPreference) smartspaceColor.getValue());
        } else {
            preferenceCategory5.removePreference((ColorPickerPreference) smartspaceColor.getValue());
        }
        // Last toggle: the notification badge colour, with its picker in its own category.
        Object findPreference16 = findPreference("pref_notification_badge_color_toggle");
        ((SwitchPreference) findPreference16).setOnPreferenceChangeListener(new ColorPreferenceChangeListener(preferenceCategory6, this, 0));
        if (((SwitchPreference) findPreference16).isChecked()) {
            preferenceCategory6.addPreference((ColorPickerPreference) notificationBadgeColor.getValue());
        } else {
            preferenceCategory6.removePreference((ColorPickerPreference) notificationBadgeColor.getValue());
        }
    }

    /**
     * Resolves the dock background picker on the first call and returns the cached instance
     * afterwards. Calling it before addPreferencesFromResource would cache null for the fragment's
     * lifetime.
     */
    public final ColorPickerPreference getDockBackgroundPreference() {
        return (ColorPickerPreference) this.dockBackgroundColor.getValue();
    }
}
