/*
 * Drives the integrations settings screen, whose entries depend on whether two packages are
 * enabled on the device. The constructor prepares holders for seven entries. onCreate may show a
 * one-time offer dialog, and onCreatePreferences inflates the XML and attaches click handlers to
 * the installation and configuration entries. onResume rechecks both packages on every return and
 * sets checked state, enablement, visibility and summaries from them. The holders' lookups only
 * succeed after the XML has been added, so they are read from onCreatePreferences onward.
 */
package projekt.launcher.fragments.advanced;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.DismissListenerAdapter;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.DispatchingListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LazyValue;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.SwitchingCallback;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class IntegrationsFragment extends LauncherPreferenceFragment {

    /**
     * Each holder wraps a supplier that finds its entry by key and checks it is non-null; the last
     * five also cast, so an XML entry of another type throws ClassCastException when the supplier
     * runs.
     */
    public final LazyValue sesameInstallationPref;
    public final LazyValue sesameConfigurationPref;
    public final LazyValue minusOneThemePref;
    public final LazyValue enableMinusOnePref;
    public final LazyValue enableSesameLongpressPref;
    public final LazyValue enableSesameSearchPref;
    public final LazyValue enableSesameWorkspaceSearchPref;

    public IntegrationsFragment() {
        // Pads all four sides, as the base default does.
        super(true, true, true, true);
        final class SesameInstallationPrefSupplier extends Lambda implements Function0 {
            public SesameInstallationPrefSupplier() {
                // The Kotlin Lambda base takes the function's arity; 0 matches the no-argument
                // invoke below.
                super(0);
            }

            @Override
            public final Object invoke() {
                // findPreference searches only the inflated hierarchy, so running this before
                // addPreferencesFromResource returns null and checkNotNull throws.
                Preference preference = IntegrationsFragment.this.findPreference("pref_sesame_installation");
                Intrinsics.checkNotNull(preference);
                return preference;
            }
        }
        sesameInstallationPref = new LazyValue<>(new SesameInstallationPrefSupplier());
        final class SesameConfigurationPrefSupplier extends Lambda implements Function0 {
            public SesameConfigurationPrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.findPreference("pref_sesame_configuration");
                Intrinsics.checkNotNull(preference);
                return preference;
            }
        }
        sesameConfigurationPref = new LazyValue<>(new SesameConfigurationPrefSupplier());
        final class MinusOneThemePrefSupplier extends Lambda implements Function0 {
            public MinusOneThemePrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.findPreference("pref_minus_one_theme");
                Intrinsics.checkNotNull(preference);
                // The cast fails if the XML declares pref_minus_one_theme as anything other than a
                // ListPreference.
                return (ListPreference) preference;
            }
        }
        minusOneThemePref = new LazyValue<>(new MinusOneThemePrefSupplier());
        final class EnableMinusOnePrefSupplier extends Lambda implements Function0 {
            public EnableMinusOnePrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.findPreference("pref_enable_minus_one");
                Intrinsics.checkNotNull(preference);
                return (SwitchPreference) preference;
            }
        }
        enableMinusOnePref = new LazyValue<>(new EnableMinusOnePrefSupplier());
        final class EnableSesameLongpressPrefSupplier extends Lambda implements Function0 {
            public EnableSesameLongpressPrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.findPreference("pref_enable_sesame_longpress");
                Intrinsics.checkNotNull(preference);
                return (SwitchPreference) preference;
            }
        }
        enableSesameLongpressPref = new LazyValue<>(new EnableSesameLongpressPrefSupplier());
        final class EnableSesameSearchPrefSupplier extends Lambda implements Function0 {
            public EnableSesameSearchPrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.findPreference("pref_enable_sesame_search");
                Intrinsics.checkNotNull(preference);
                return (SwitchPreference) preference;
            }
        }
        enableSesameSearchPref = new LazyValue<>(new EnableSesameSearchPrefSupplier());
        final class EnableSesameWorkspaceSearchPrefSupplier extends Lambda implements Function0 {
            public EnableSesameWorkspaceSearchPrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.findPreference("pref_enable_sesame_workspace_search");
                Intrinsics.checkNotNull(preference);
                return (SwitchPreference) preference;
            }
        }
        enableSesameWorkspaceSearchPref = new LazyValue<>(new EnableSesameWorkspaceSearchPrefSupplier());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the preference manager read below is set up.
        super.onCreate(savedInstanceState);
        // On first run with Sesame installed, offer to bind the home swipe-down gesture to Sesame search
        SharedPreferences fragmentPrefs = getPreferenceManager().getSharedPreferences();
        // The dialog needs all four conditions: a store exists, key_preference_load_start is false
        // or absent, first_run is stored true (absent counts as false), and the package is
        // enabled.
        if (fragmentPrefs != null && !fragmentPrefs.getBoolean(
                "key_preference_load_start", false)
                && fragmentPrefs.getBoolean("first_run", false)
                && LauncherUtilsKt.isPackageEnabled(requireContext().getPackageManager(),
                "ninja.sesame.app.edge")) {
            // This value comes from the app-wide default store, not the fragment's store checked
            // above; a missing key yields "", which differs from "sesame_search" and so still
            // shows the dialog.
            String string = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_home_down_action", "");
            Intrinsics.checkNotNull(string);
            if (!"sesame_search".equals(string)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setTitle(R.string.sesame_integration_gesture_request);
                builder.setMessage(R.string.sesame_integration_gesture_request_summary);
                // The negative button has no handler and only closes the dialog; the positive
                // button's action is left to DismissListenerAdapter.
                builder.setPositiveButton(R.string.sesame_integration_gesture_request_change, new DismissListenerAdapter(3));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflating first lets the two getValue calls below find their entries.
        addPreferencesFromResource(R.xml.integrations_fragment);
        ((Preference) sesameInstallationPref.getValue()).setOnPreferenceClickListener(new SwitchingCallback(10,this));
        ((Preference) sesameConfigurationPref.getValue()).setOnPreferenceClickListener(new DelegatingCallback(17,this));
    }

    @Override
    public final void onResume() {
        boolean isDockInstalled;
        // Base onResume also runs refreshCategory, which this class leaves as the empty default.
        super.onResume();
        // Both package checks repeat on every resume, so a change in either package's state shows
        // up when the user returns to this screen.
        isDockInstalled = LauncherUtilsKt.isPackageEnabled(requireContext().getPackageManager(),
                "projekt.hyperion.dock");
        boolean isSesameInstalled = LauncherUtilsKt.isPackageEnabled(requireContext().getPackageManager(),
                "ninja.sesame.app.edge");
        SwitchPreference minusOnePreference = getEnableMinusOnePref();
        // Without the dock the switch is forced off, then given a different change listener from
        // the one the dock branch installs.
        if (!isDockInstalled) {
            minusOnePreference.setChecked(false);
            minusOnePreference = getEnableMinusOnePref();
            minusOnePreference.setOnPreferenceChangeListener(new DispatchListener(10,this));
        } else {
            minusOnePreference.setOnPreferenceChangeListener(new DispatchingListener(11,this));
        }
        ListPreference minusOneThemePref_ = (ListPreference) minusOneThemePref.getValue();
        // The value passed is true only when the dock is installed and the minus-one switch is
        // checked; without the dock it is false whatever the switch holds.
        minusOneThemePref_.setEnabled(isDockInstalled && getEnableMinusOnePref().isChecked());
        minusOnePreference = getEnableMinusOnePref();
        int summary;
        // Example: dock present gives msg_minus_one_on_left, dock absent gives the _disabled
        // variant, whatever the switch holds.
        if (isDockInstalled) {
            summary = R.string.msg_minus_one_on_left;
        } else {
            summary = R.string.msg_minus_one_on_left_disabled;
        }
        // After this summary, the installation entry is shown only while the second package is
        // missing, and the configuration entry and three switches are enabled only while it is
        // present.
        minusOnePreference.setSummary(minusOnePreference.getContext().getString(summary));

        ((Preference) sesameInstallationPref.getValue()).setVisible(!isSesameInstalled);
        ((Preference) sesameConfigurationPref.getValue()).setEnabled(isSesameInstalled);
        ((SwitchPreference) enableSesameLongpressPref.getValue()).setEnabled(isSesameInstalled);
        ((SwitchPreference) enableSesameSearchPref.getValue()).setEnabled(isSesameInstalled);
        ((SwitchPreference) enableSesameWorkspaceSearchPref.getValue()).setEnabled(isSesameInstalled);
    }

    /**
     * Reads the switch through enableMinusOnePref's lookup and casts it, so it is only usable
     * after the XML has been added, and it throws if the entry is not a SwitchPreference.
     */
    public final SwitchPreference getEnableMinusOnePref() {
        return (SwitchPreference) enableMinusOnePref.getValue();
    }

}
