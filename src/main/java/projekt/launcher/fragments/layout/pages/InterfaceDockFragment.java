/*
 * Builds the dock settings screen from the interface_dock_prefs XML and wires its controls. The
 * dock category, blur switch and blur strength slider are found by key inside lookup objects made
 * in the constructor and are read through the three getters. Because the lookups call
 * findPreference, those getters need the XML already loaded by onCreatePreferences.
 * onCreatePreferences loads stored values, attaches listeners, adds or removes the slider, and
 * enables controls by the "pref_lock_layout" flag. onResume recomputes the blur switch's enabled
 * state, and the two callbacks share the isLayoutLocked and isDeviceUnsupported fields.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DispatchListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LauncherPrefListener;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LazyValue;
import com.android.launcher3.SettingsDependencyListener;
import com.android.launcher3.SystemUtils;

import projekt.launcher.App;
import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Listing for the Dock related Preferences.
 */
public final class InterfaceDockFragment extends LauncherPreferenceFragment {
    /**
     * The single key here is the preference that onCreatePreferences adjusts for the current
     * licence state.
     */
    public static final String[] twoRowDockKeys = new String[] {"pages_two_row_dock"};

    /**
     * Each holds one lookup object built in the constructor; a getter casts getValue to the
     * preference type, so the key must exist in the inflated XML with that type.
     */
    public final LazyValue dockCategory;
    public final LazyValue blurSwitch;
    public final LazyValue blurStrength;

    public InterfaceDockFragment() {
        // Pads the list on every side, the default
        super();
        // A local Kotlin Lambda whose super(0) sets an arity of zero, matching Function0's
        // no-argument invoke.
        final class DockCategoryLookup extends Lambda implements Function0 {
            public DockCategoryLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceDockFragment.this.findPreference("dock");
                // Throws NullPointerException if the XML has no "dock" key, and the cast throws
                // ClassCastException if that key is not a category.
                Intrinsics.checkNotNull(preference);
                return (PreferenceCategory) preference;
            }
        }
        this.dockCategory = new LazyValue<>(new DockCategoryLookup());
        final class BlurSwitchLookup extends Lambda implements Function0 {
            public BlurSwitchLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceDockFragment.this.findPreference("pages_enable_dock_blur");
                Intrinsics.checkNotNull(preference);
                return (SwitchPreference) preference;
            }
        }
        this.blurSwitch = new LazyValue<>(new BlurSwitchLookup());
        final class BlurStrengthLookup extends Lambda implements Function0 {
            public BlurStrengthLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceDockFragment.this.findPreference("pages_dock_blur_strength");
                Intrinsics.checkNotNull(preference);
                return (SeekBarPreference) preference;
            }
        }
        this.blurStrength = new LazyValue<>(new BlurStrengthLookup());
    }

    /**
     * Written in both onCreatePreferences and onResume; they start false until the first write.
     */
    public boolean isLayoutLocked;
    public boolean isDeviceUnsupported;

    @Override
    public final void onResume() {
        super.onResume();
        // These flags are refreshed on every resume, so the blur switch follows any lock or
        // support change made while the screen was away.
        // The home-screen layout lock is the "pref_lock_layout" switch, off unless set.
        isLayoutLocked = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_lock_layout", false);
        isDeviceUnsupported = SystemUtils.isUnsupported(requireContext());
        // Worked case: lock off, isUnsupported false, not a tablet profile gives enabled; any one
        // of the three being true disables the switch. This does not add or remove the strength
        // slider.
        getBlurSwitch().setEnabled(!isLayoutLocked && !isDeviceUnsupported && !LauncherUtilsKt.isTabletProfile());
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.interface_dock_prefs);

        Preference stylePreference = findPreference("pages_style_indicator");
        Intrinsics.checkNotNull(stylePreference);
        Preference indicatorAnimation = findPreference("pages_indicator_animation");
        Intrinsics.checkNotNull(indicatorAnimation);
        Preference showDrawerIndicator = findPreference("pages_show_drawer_indicator");
        Intrinsics.checkNotNull(showDrawerIndicator);

        SwitchPreference showIndicatorSwitch = (SwitchPreference) showDrawerIndicator;
        // The change listener only reacts to later toggles, so the two lines below set the
        // starting visibility from the switch's current checked state.
        showIndicatorSwitch.setOnPreferenceChangeListener(new LauncherPrefListener(stylePreference, 1, indicatorAnimation));
        stylePreference.setVisible(showIndicatorSwitch.isChecked());
        indicatorAnimation.setVisible(showIndicatorSwitch.isChecked());

        // Blur Strength
        SeekBarPreference blurStrength = getBlurStrength();
        // Falls back to 50 when no strength has been stored under this key.
        blurStrength.setValue(App.ServiceLocatorKt.getDefaultPrefs().getInt("pages_dock_blur_strength", 50));

        isDeviceUnsupported = SystemUtils.isUnsupported(requireContext());
        // First enabled pass, before the lock flag is read; the slider decision below uses this
        // state, so the lock does not affect whether the slider is shown here.
        getBlurSwitch().setEnabled(!isDeviceUnsupported && !LauncherUtilsKt.isTabletProfile());
        getBlurSwitch().setOnPreferenceChangeListener(new DispatchListener(0xF, this));

        // The strength slider is only shown while the blur switch is usable and on
        if (getBlurSwitch().isEnabled() && getBlurSwitch().isChecked()) {
            // Adding or removing the slider in the category decides whether it is listed at all,
            // not just greyed out.
            getDockCategory().addPreference(getBlurStrength());
        } else {
            getDockCategory().removePreference(getBlurStrength());
        }

        if (!SystemUtils.isAvailable(requireContext())) {
            // Runs after the slider placement above, so unchecking here does not change that
            // placement in this pass.
            getBlurSwitch().setChecked(false);
        }

        // Dock Height Preferences
        Preference dockHeightPref = findPreference("dock_height");
        Intrinsics.checkNotNull(dockHeightPref);
        SeekBarPreference dockHeightSeekBar = (SeekBarPreference) dockHeightPref;
        // The height comes from the prefs manager, not from the default SharedPreferences used for
        // blur strength.
        dockHeightSeekBar.setValue(App.ServiceLocatorKt.getPrefsManager().getDockHeight());

        // Dock Customization Switch Preferences
        Preference dockShadowPref = findPreference("pages_enable_dock_shadow");
        Intrinsics.checkNotNull(dockShadowPref);
        SwitchPreference showDockShadowSwitch = (SwitchPreference) dockShadowPref;
        Preference twoRowDockPref = findPreference("pages_two_row_dock");
        Intrinsics.checkNotNull(twoRowDockPref);
        Preference appDrawerIconPref = findPreference("pages_show_app_drawer_icon");
        Intrinsics.checkNotNull(appDrawerIconPref);
        Preference dockStylePref = findPreference("pages_style_dock");
        Intrinsics.checkNotNull(dockStylePref);
        Preference dockCustomizationSwitch = findPreference("pages_enable_dock");
        Intrinsics.checkNotNull(dockCustomizationSwitch);

        // Dock Settings Dependency Listener
        ((SwitchPreference) dockCustomizationSwitch).setOnPreferenceChangeListener(new SettingsDependencyListener(
            showDockShadowSwitch,
            twoRowDockPref,
            appDrawerIconPref,
            dockStylePref,
            this,
            dockHeightSeekBar));

        // Read once here; onResume reads it again, so a later lock change reaches only the blur
        // switch.
        isLayoutLocked = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_lock_layout", false);
        showDockShadowSwitch.setEnabled(!isLayoutLocked);
        twoRowDockPref.setEnabled(!isLayoutLocked);
        appDrawerIconPref.setEnabled(!isLayoutLocked);
        dockStylePref.setEnabled(!isLayoutLocked);
        // Recomputes the blur switch's enabled state with the lock included, replacing the pass
        // above.
        getBlurSwitch().setEnabled(!isLayoutLocked && !isDeviceUnsupported && !LauncherUtilsKt.isTabletProfile());
        getBlurStrength().setEnabled(!isLayoutLocked);
        // Dock height is hidden while locked, whereas the other dependent controls stay visible
        // but disabled.
        dockHeightSeekBar.setVisible(!isLayoutLocked);

        // Unlike the other lookups, this result is not null-checked before being passed on.
        Preference restorePref = findPreference(twoRowDockKeys[0]);
        // The flag passed on is true only when the stored licence state equals the licensed
        // VERSION. Integer.parseInt throws NumberFormatException if BuildConfig.VERSION is not a
        // plain integer string.
        int licenceState = LauncherUtilsKt.getStoredVersion();
        LauncherUtilsKt.applyPreferenceEnabledState(requireActivity(), restorePref,
                licenceState == Integer.parseInt(BuildConfig.VERSION));
    }

    public final SwitchPreference getBlurSwitch() {
        return (SwitchPreference) this.blurSwitch.getValue();
    }

    public final PreferenceCategory getDockCategory() {
        return (PreferenceCategory) this.dockCategory.getValue();
    }

    public final SeekBarPreference getBlurStrength() {
        return (SeekBarPreference) this.blurStrength.getValue();
    }
}
