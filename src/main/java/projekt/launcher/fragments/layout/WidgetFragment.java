/*
 * Builds the launcher's widget settings screen from an XML preference resource and keeps its
 * search-bar, smartspace and Google switches consistent with one another. Each preference is found
 * by key through a LazyValue whose lookup runs inside the fragment, and the typed getters return
 * those values. onCreatePreferences inflates the resource, computes initial enabled states,
 * attaches click listeners, then sets each key in searchPreferenceKeys enabled or not depending on
 * whether the stored version matches the build's version. updatePreferenceStates is the single
 * place where enabled states are derived, and handlePreferenceClick reruns it.
 */
package projekt.launcher.fragments.layout;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LazyValue;
import com.android.launcher3.SwitchingCallback;
import com.android.launcher3.WidgetPreferenceListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.BuildConfig;

import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class WidgetFragment extends LauncherPreferenceFragment {

    /**
     * Keys that onCreatePreferences looks up one by one and passes, with a version-match flag, to
     * applyPreferenceEnabledState.
     */
    public static final String[] searchPreferenceKeys = {
            "pref_smartspace", "google_smartspace", "pref_show_smartspace_in_dock"
    };

    /**
     * Each lookup calls findPreference and then Intrinsics.checkNotNull, which throws
     * NullPointerException when the key is absent. So getValue must only be called after
     * addPreferencesFromResource has inflated the hierarchy that holds these keys.
     */
    public final LazyValue workspaceSearchBarPref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_workspace_search_bar");
                    Intrinsics.checkNotNull(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue dockSearchBarPref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_dock_search_bar");
                    Intrinsics.checkNotNull(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue drawerSearchBarPref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_drawer_search_bar");
                    Intrinsics.checkNotNull(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue smartspacePref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("pref_smartspace");
                    Intrinsics.checkNotNull(preference);
                    return (SwitchPreference) preference;
                }
            });

    public final LazyValue smartspaceInDockPref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("pref_show_smartspace_in_dock");
                    Intrinsics.checkNotNull(preference);
                    return (SwitchPreference) preference;
                }
            });

    /**
     * Unlike the switch lookups, this one is not cast to SwitchPreference, so callers treat it
     * only as a plain Preference and never read a checked state from it.
     */
    public final LazyValue googleQsbPref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("google_qsb");
                    Intrinsics.checkNotNull(preference);
                    return preference;
                }
            });

    public final LazyValue googleSmartspacePref =
            new LazyValue<>(new Function0() {
                @Override
                public final Object invoke() {
                    Preference preference = WidgetFragment.this.findPreference("google_smartspace");
                    Intrinsics.checkNotNull(preference);
                    return preference;
                }
            });

    public WidgetFragment() {
        // Every padding flag is left at its default.
        super();
    }

    // Each switch is only usable while the switches that conflict with it are off;
    // the Google entries are only usable while a switch that relies on them is on.
    public final void updatePreferenceStates() {
        // Only isChecked values are read and only enabled flags are written, so the order of these
        // statements does not change the result. With only the workspace smartspace checked, the
        // workspace search bar and the dock smartspace are disabled. The dock search bar and the
        // smartspace switch stay enabled, Google Smartspace is enabled, and Google QSB is disabled
        // because no search bar is checked.
        getWorkspaceSearchBar().setEnabled(!getSmartspace().isChecked()
                && !getDockSearchBar().isChecked());
        getDockSearchBar().setEnabled(!getSmartspaceInDock().isChecked()
                && !getWorkspaceSearchBar().isChecked());
        getSmartspaceInDock().setEnabled(!getDockSearchBar().isChecked()
                && !getSmartspace().isChecked());
        getSmartspace().setEnabled(!getSmartspaceInDock().isChecked()
                && !getWorkspaceSearchBar().isChecked());
        ((Preference) googleQsbPref.getValue()).setEnabled(
                getWorkspaceSearchBar().isChecked() ||
                        getDockSearchBar().isChecked() ||
                        ((SwitchPreference) drawerSearchBarPref.getValue()).isChecked()
        );
        ((Preference) googleSmartspacePref.getValue()).setEnabled(
                getSmartspaceInDock().isChecked() ||
                        getSmartspace().isChecked()
        );
    }


    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Must come first, because updatePreferenceStates and the getters below resolve the lazy
        // lookups, which throw if their keys are not yet inflated.
        addPreferencesFromResource(projekt.launcher.R.xml.widget_preferences);
        // Derives enabled states from the saved checked values before any click, so conflicting
        // switches open already greyed out.
        updatePreferenceStates();

        //Workspace search bar
        getWorkspaceSearchBar().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 0));

        //Dock search bar
        getDockSearchBar().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 0));

        //Drawer search bar
        ((SwitchPreference) drawerSearchBarPref.getValue()).setOnPreferenceClickListener(new WidgetPreferenceListener(this, 0));

        //Workspace smartspace
        getSmartspace().setOnPreferenceClickListener(new SwitchingCallback(12, this));

        //Dock smartspace
        getSmartspaceInDock().setOnPreferenceClickListener(new WidgetPreferenceListener(this, 0));

        //Google QSB
        ((Preference) googleQsbPref.getValue()).setOnPreferenceClickListener(new WidgetPreferenceListener(this, 1));

        //Google Smartspace
        ((Preference) googleSmartspacePref.getValue()).setOnPreferenceClickListener(new WidgetPreferenceListener(this, 2));

        // The activity and stored version are fetched again on each pass; with three keys,
        // applyPreferenceEnabledState runs three times with the same flag.
        for (String key : WidgetFragment.searchPreferenceKeys) {
            Preference preference = findPreference(key);
            // requireActivity throws IllegalStateException if the fragment is not attached to an
            // activity.
            FragmentActivity context = requireActivity();
            // The stored version is compared with the integer parsed from BuildConfig.VERSION;
            // only an exact match passes true.
            int currentMode = LauncherUtilsKt.getStoredVersion();
            // Integer.parseInt throws NumberFormatException if BuildConfig.VERSION is not a
            // decimal integer, which aborts onCreatePreferences.
            LauncherUtilsKt.applyPreferenceEnabledState(context, preference,
                    currentMode == Integer.parseInt(BuildConfig.VERSION));
        }
    }

    /** The workspace smartspace switch was clicked: its neighbours' states follow it. */
    public final void handlePreferenceClick() {
        // Recomputes every enabled state from the current checked values, so whatever switch
        // changed, all dependent entries are refreshed together.
        updatePreferenceStates();
    }

    /**
     * These getters each cast the LazyValue result to SwitchPreference and share the same
     * precondition: the preference resource must already be inflated.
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
