/*
 * Builds the recents settings screen from an XML resource and keeps the blur switch and its
 * strength slider in line with what SystemUtils reports for this device. The switch is disabled
 * when isUnsupported holds, the slider is shown only while the switch is enabled and checked, and
 * onResume re-applies the enabled state.
 */
package projekt.launcher.fragments.layout.pages;

import android.os.Bundle;

import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DispatchListener;
import com.android.launcher3.SystemUtils;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.SeekBarPreference;

public class InterfaceRecentsFragment extends LauncherPreferenceFragment {

    public PreferenceCategory recentTasksCategory;
    public SwitchPreference blurEnabledPreference;
    public SeekBarPreference blurStrengthPreference;

    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on every resume, not only at creation, so a change in
        // SystemUtils.isUnsupported while paused is reflected.
        blurEnabledPreference.setEnabled(
                !SystemUtils.isUnsupported(requireContext()));
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_recents_prefs);

        // findPreference gives null for a missing key, so these keys must exist in
        // interface_recents_prefs or the calls below throw.
        recentTasksCategory = (PreferenceCategory) findPreference("pc_recent_tasks");
        blurStrengthPreference = (SeekBarPreference) findPreference("pref_enable_overview_blur_strength");
        // The slider starts from the stored value under its own key, or from 50 when nothing has
        // been saved.
        blurStrengthPreference.setValue(
                App.ServiceLocatorKt.getDefaultPrefs()
                        .getInt("pref_enable_overview_blur_strength", 50));
        blurEnabledPreference = (SwitchPreference) findPreference("pref_enable_overview_blur");
        blurEnabledPreference.setEnabled(
                !SystemUtils.isUnsupported(requireContext()));
        blurEnabledPreference.setOnPreferenceChangeListener(new DispatchListener(17, this));

        // The strength slider is only shown while the blur switch is usable and on
        if (blurEnabledPreference.isEnabled() &&
                blurEnabledPreference.isChecked()) {
            recentTasksCategory.addPreference(blurStrengthPreference);
        } else {
            recentTasksCategory.removePreference(blurStrengthPreference);
        }

        // This runs after the slider choice above, and setChecked on a SwitchPreference also
        // writes false to its stored value.
        if (!SystemUtils.isAvailable(requireContext())) {
            blurEnabledPreference.setChecked(false);
        }
    }
}
