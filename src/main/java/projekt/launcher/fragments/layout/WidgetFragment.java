package projekt.launcher.fragments.layout;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.LazyValue;
import com.android.launcher3.MathUtils;
import com.android.launcher3.ModePrefs;
import com.android.launcher3.PreferenceContext;
import com.android.launcher3.PreferenceSwitchListener;
import com.android.launcher3.PreferenceToggleListener;
import com.android.launcher3.SwitchingCallback;
import com.android.launcher3.WidgetPreferenceListener;
import com.android.launcher3.ql8S2pPSzVxepCpTypI;
import com.android.launcher3.vT7KtJefuhaquFBVlps6oJJfEnz;

import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class WidgetFragment extends LauncherPreferenceFragment {

    /**
     * Keys whose state also depends on the launcher mode; each must exist in widget_preferences
     * for the lookup in onCreatePreferences to find it.
     */
    public static final String[] searchPreferenceKeys = {
            "pref_smartspace", "google_smartspace", "pref_show_smartspace_in_dock"
    };

    /**
     * Resolved lazily because findPreference finds nothing until onCreatePreferences has inflated
     * widget_preferences, so this must not be read before that.
     */
    public final LazyValue workspaceSearchBarPref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_workspace_search_bar");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    // The cast requires the XML entry under this key to be a switch, or the first
                    // read throws ClassCastException.
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue dockSearchBarPref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_dock_search_bar");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue drawerSearchBarPref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_drawer_search_bar");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue smartspacePref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("pref_smartspace");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue smartspaceInDockPref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_smartspace_in_dock");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue googleQsbPref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("google_qsb");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    // Left as a plain Preference, so this entry need not be a switch; only its
                    // state is set and a listener attached.
                    return preference;
                }
            });

    public final LazyValue googleSmartspacePref =
            new LazyValue<>(new ql8S2pPSzVxepCpTypI() {
                @Override
                public final Object xfvAiCzbBMl7q2j8j0yIEAfHv0U() {
                    Preference preference = WidgetFragment.this.findPreference("google_smartspace");
                    vT7KtJefuhaquFBVlps6oJJfEnz.HST5E3IJSo4LUTMir(preference);
                    return preference;
                }
            });

    public WidgetFragment() {
        super(false, false, false, false, 15, null);
    }

    // Each switch is only usable while the switches that conflict with it are off;
    // the Google entries are only usable while a switch that relies on them is on.
    public final void updatePreferenceStates() {
        // Each line reads the current values of the other switches. For example, with the
        // workspace smartspace on, both the workspace search bar and the dock smartspace switches
        // are given false.
        getWorkspaceSearchBar().lef4vysrtAodmSusMV(!getSmartspace().Dh2Sjpp8HiwjSw2YB9wg31Dj6T
                && !getDockSearchBar().Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        getDockSearchBar().lef4vysrtAodmSusMV(!getSmartspaceInDock().Dh2Sjpp8HiwjSw2YB9wg31Dj6T
                && !getWorkspaceSearchBar().Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        getSmartspaceInDock().lef4vysrtAodmSusMV(!getDockSearchBar().Dh2Sjpp8HiwjSw2YB9wg31Dj6T
                && !getSmartspace().Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        getSmartspace().lef4vysrtAodmSusMV(!getSmartspaceInDock().Dh2Sjpp8HiwjSw2YB9wg31Dj6T
                && !getWorkspaceSearchBar().Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        ((Preference) googleQsbPref.getValue()).lef4vysrtAodmSusMV(
                getWorkspaceSearchBar().Dh2Sjpp8HiwjSw2YB9wg31Dj6T ||
                        getDockSearchBar().Dh2Sjpp8HiwjSw2YB9wg31Dj6T ||
                        ((SwitchPreference) drawerSearchBarPref.getValue()).Dh2Sjpp8HiwjSw2YB9wg31Dj6T
        );
        ((Preference) googleSmartspacePref.getValue()).lef4vysrtAodmSusMV(
                getSmartspaceInDock().Dh2Sjpp8HiwjSw2YB9wg31Dj6T ||
                        getSmartspace().Dh2Sjpp8HiwjSw2YB9wg31Dj6T
        );
    }


    @Override
    public final void onCreatePreferences() {

        addPreferencesFromResource(projekt.launcher.R.xml.widget_preferences);
        // Runs only after inflation so the lazy lookups succeed, and before any listener is
        // attached, so the states reflect the stored values when the screen opens.
        updatePreferenceStates();

        //Workspace search bar
        getWorkspaceSearchBar().rmZ8UhoykbLz0tfrjUECh5XEDf = new PreferenceSwitchListener(this, 0);

        //Dock search bar
        getDockSearchBar().rmZ8UhoykbLz0tfrjUECh5XEDf = new WidgetPreferenceListener(this, 0);

        //Drawer search bar
        ((SwitchPreference) drawerSearchBarPref.getValue()).rmZ8UhoykbLz0tfrjUECh5XEDf = new PreferenceToggleListener(this, 0);

        //Workspace smartspace
        getSmartspace().rmZ8UhoykbLz0tfrjUECh5XEDf = new SwitchingCallback(12, this);

        //Dock smartspace
        getSmartspaceInDock().rmZ8UhoykbLz0tfrjUECh5XEDf = new PreferenceSwitchListener(this, 1);

        //Google QSB
        ((Preference) googleQsbPref.getValue()).rmZ8UhoykbLz0tfrjUECh5XEDf = new WidgetPreferenceListener(this, 1);

        //Google Smartspace
        ((Preference) googleSmartspacePref.getValue()).rmZ8UhoykbLz0tfrjUECh5XEDf = new PreferenceToggleListener(this, 1);

        // Runs after updatePreferenceStates, so for these keys the mode check is the last state
        // applied during creation.
        for (String key : WidgetFragment.searchPreferenceKeys) {
            Preference preference = findPreference(key);
            PreferenceContext context = getPreferenceContext();
            int currentMode = MathUtils.getCurrentMode();
            // Integer.parseInt throws NumberFormatException if ModePrefs.modeValue is not a
            // decimal integer, which aborts onCreatePreferences.
            MathUtils.applyPreferenceEnabledState(context, preference,
                    currentMode == Integer.parseInt(ModePrefs.modeValue));
        }
    }

    /**
     * The getters and the loop below look up the same keys, so "pref_smartspace" and
     * "pref_show_smartspace_in_dock" are handled both by updatePreferenceStates and by the mode
     * check.
     */
    public final SwitchPreference getDockSearchBar() {
        return (SwitchPreference) dockSearchBarPref.getValue();
    }

    public final SwitchPreference getWorkspaceSearchBar() {
        return (SwitchPreference) workspaceSearchBarPref.getValue();
    }

    public final SwitchPreference getSmartspaceInDock() {
        return (SwitchPreference) smartspaceInDockPref.getValue();
    }

    public final SwitchPreference getSmartspace() {
        return (SwitchPreference) smartspacePref.getValue();
    }
}
