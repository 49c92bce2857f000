/*
 * Builds the desktop settings screen from interface_desktop_prefs and wires up its entries. Clicks
 * on the page overview entry go to a DispatchListener that holds this fragment. Wallpaper zoom is
 * enabled and persisted only while dynamic UI is on. The dimmer toggle is gated by the stored
 * version check; on API 29 and up the toggle and its strength slider are loaded from default prefs
 * and linked, while on older releases both are disabled.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DispatchListener;
import com.android.launcher3.DispatchingListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.TaggedHandler;
import com.android.launcher3.compatuioverrides.dynamicui.DynamicUiUtils;

import projekt.launcher.App;
import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.SeekBarPreference;

public final class InterfaceDesktopFragment extends LauncherPreferenceFragment {

    public InterfaceDesktopFragment() {
        // Pads the list on every side, the default
        super();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_desktop_prefs);

        final Preference pageOverviewCustomization = findPreference("pages_overview_customization");
        // checkNotNull throws at once if the key is missing from the XML, instead of failing later
        // on a null.
        Intrinsics.checkNotNull(pageOverviewCustomization);

        final var wallpaperDimmerToggle = (SwitchPreference) findPreference("wallpaper_dimmer_toggle");
        Intrinsics.checkNotNull(wallpaperDimmerToggle);

        final var wallpaperDimmerStrength = (SeekBarPreference) findPreference("wallpaper_dimmer_strength");
        Intrinsics.checkNotNull(wallpaperDimmerStrength);

        pageOverviewCustomization.setOnPreferenceClickListener(new DispatchListener(14, this));

        final var wallpaperZoom = (SwitchPreference) findPreference("wallpaper_zoom");
        Intrinsics.checkNotNull(wallpaperZoom);

        final boolean dynamicUiEnabled = DynamicUiUtils.getInstance(requireContext()).isEnabled();
        // With persistence off, changes to the switch are not saved while dynamic UI is disabled.
        wallpaperZoom.setPersistent(dynamicUiEnabled);
        wallpaperZoom.setEnabled(dynamicUiEnabled);

        // Whether the dimmer toggle is usable depends on whether the stored licence state equals
        // the licensed VERSION.
        LauncherUtilsKt.applyPreferenceEnabledState(
                requireActivity(),
                wallpaperDimmerToggle,
                LauncherUtilsKt.getStoredVersion() == Integer.parseInt(BuildConfig.VERSION));

        if (LauncherUtilsKt.isAtLeastApi29) {
            wallpaperDimmerToggle.setChecked(App.ServiceLocatorKt.getDefaultPrefs()
                    .getBoolean("wallpaper_dimmer_toggle", false));
            wallpaperDimmerToggle.setOnPreferenceChangeListener(new DispatchingListener(17, wallpaperDimmerStrength));

            // The slider can only be used while the toggle is on.
            wallpaperDimmerStrength.setEnabled(wallpaperDimmerToggle.isChecked());
            // The stored strength is a fraction inverted into a slider value, so the default 0.2F
            // gives 100 - 20 = 80.
            wallpaperDimmerStrength.setValue(100 - (int) (App.ServiceLocatorKt.getDefaultPrefs()
                    .getFloat("wallpaper_dimmer_strength", 0.2F) * 100));
            wallpaperDimmerStrength.setOnPreferenceChangeListener(new TaggedHandler(12));
        } else {
            wallpaperDimmerToggle.setEnabled(false);
            wallpaperDimmerStrength.setEnabled(false);
        }
    }

    public static final int DEFAULT_INDEX = 0;
}
