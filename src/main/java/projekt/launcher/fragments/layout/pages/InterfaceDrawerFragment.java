/*
 * Builds the drawer settings screen from the interface_drawer_prefs XML and wires its controls.
 * The drawer category, blur switch and blur strength slider are found by key inside lookup objects
 * made in the constructor and are read through the getters. This means they can only be used once
 * onCreatePreferences has loaded the XML. onCreatePreferences links the predictions switch to the
 * divider list, attaches the blur and click listeners, and passes each key in drawerPreferenceKeys
 * through applyPreferenceEnabledState. onResume then refreshes the blur switch's enabled state
 * from isDeviceUnsupported.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.CallbackAdapter;
import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.DispatchListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LazyValue;
import com.android.launcher3.SwitchingCallback;
import com.android.launcher3.SystemUtils;

import projekt.launcher.App;
import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.SeekBarPreference;

/**
 * Listing for the Drawer related Preferences.
 */
public final class InterfaceDrawerFragment extends LauncherPreferenceFragment {
    /**
     * Each key here is looked up and passed to applyPreferenceEnabledState at the end of
     * onCreatePreferences.
     */
    public static final String[] drawerPreferenceKeys = new String[] {
        "pref_show_predictions",
        "pages_drawer_folders",
        "pages_drawer_tabs"
    };

    /**
     * Each holds one lookup object built in the constructor; the getters cast getValue, so every
     * key must exist in the XML with the matching type.
     */
    public final LazyValue drawerCategory;
    public final LazyValue blurSwitch;
    public final LazyValue blurStrength;

    public InterfaceDrawerFragment() {
        // Pads the list on every side, the default
        super();
        final class DrawerCategoryLookup extends Lambda implements Function0 {
            public DrawerCategoryLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceDrawerFragment.this.findPreference("drawer");
                Intrinsics.checkNotNull(preference);
                return (PreferenceCategory) preference;
            }
        }
        this.drawerCategory = new LazyValue<>(new DrawerCategoryLookup());
        final class BlurSwitchLookup extends Lambda implements Function0 {
            public BlurSwitchLookup() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Throws NullPointerException if the key is missing, or ClassCastException if it
                // is not a switch.
                Preference preference = InterfaceDrawerFragment.this.findPreference("pages_enable_drawer_blur");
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
                Preference preference = InterfaceDrawerFragment.this.findPreference("pages_drawer_blur_strength");
                Intrinsics.checkNotNull(preference);
                return (SeekBarPreference) preference;
            }
        }
        this.blurStrength = new LazyValue<>(new BlurStrengthLookup());
    }

    /**
     * Set only in onResume, so it stays false until the first resume.
     */
    public boolean isDeviceUnsupported;

    @Override
    public final void onResume() {
        super.onResume();
        isDeviceUnsupported = SystemUtils.isUnsupported(requireContext());
        // Only the device check gates this switch; the drawer screen reads no layout lock.
        getBlurSwitch().setEnabled(!isDeviceUnsupported);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.interface_drawer_prefs);

        ListPreference appSearchPredictionDivider = (ListPreference)findPreference("app_search_prediction_divider");
        Intrinsics.checkNotNull(appSearchPredictionDivider);
        Preference preference = findPreference("pref_show_predictions");
        Intrinsics.checkNotNull(preference);
        SwitchPreference predictionsSwitch = (SwitchPreference)preference;

        // The listener receives this fragment and the divider list; the 4 is passed through
        // unchanged.
        predictionsSwitch.setOnPreferenceChangeListener(new CallbackAdapter(this, 4, appSearchPredictionDivider));
        predictionsSwitch.setChecked(predictionsSwitch.isChecked());

        // Blur Strength Setting
        SeekBarPreference blurStrength = getBlurStrength();
        // Falls back to 50 when no drawer strength has been stored.
        blurStrength.setValue(App.ServiceLocatorKt.getDefaultPrefs().getInt("pages_drawer_blur_strength", 50));

        // Blur Strength Setting: Blur Switch
        getBlurSwitch().setEnabled(!isDeviceUnsupported);
        getBlurSwitch().setOnPreferenceChangeListener(new SwitchingCallback(0xD, this));

        // The strength slider is only shown while the blur switch is usable and on
        if (getBlurSwitch().isEnabled() && getBlurSwitch().isChecked()) {
            // The slider is listed only while the switch is both enabled and checked; otherwise it
            // is taken out of the category.
            getDrawerCategory().addPreference(getBlurStrength());
        } else {
            getDrawerCategory().removePreference(getBlurStrength());
        }

        if (!SystemUtils.isAvailable(requireContext())) {
            // Unchecking happens after the slider placement above, so that placement is not
            // revisited in this pass.
            getBlurSwitch().setChecked(false);
        }

        // Drawer Customization Preferences
        Preference drawerFoldersPref = findPreference("pages_drawer_folders");
        Intrinsics.checkNotNull(drawerFoldersPref);
        // Folders and tabs react to clicks rather than value changes, each through its own
        // listener object bound to this fragment.
        drawerFoldersPref.setOnPreferenceClickListener(new DelegatingCallback(0x14, this));

        Preference drawerTabPref = findPreference("pages_drawer_tabs");
        Intrinsics.checkNotNull(drawerTabPref);
        drawerTabPref.setOnPreferenceClickListener(new DispatchListener(0x10, this));

        String[] drawerPreferenceKeys = InterfaceDrawerFragment.drawerPreferenceKeys;

        // Adjust each listed preference depending on the licence state
        for (int i = 0; i < drawerPreferenceKeys.length; i++) {
            // findPreference may return null here, and no null check is made before the call
            // below.
            Preference preferenceObj = findPreference(drawerPreferenceKeys[i]);
            // True only when the stored licence state equals the licensed VERSION.
            // Integer.parseInt throws NumberFormatException if BuildConfig.VERSION is not numeric.
            int licenceState = LauncherUtilsKt.getStoredVersion();
            LauncherUtilsKt.applyPreferenceEnabledState(requireActivity(), preferenceObj,
                    licenceState == Integer.parseInt(BuildConfig.VERSION));
        }
    }

    public final SwitchPreference getBlurSwitch() {
        return (SwitchPreference) this.blurSwitch.getValue();
    }

    public final PreferenceCategory getDrawerCategory() {
        return (PreferenceCategory) this.drawerCategory.getValue();
    }

    public final SeekBarPreference getBlurStrength() {
        return (SeekBarPreference) this.blurStrength.getValue();
    }
}
