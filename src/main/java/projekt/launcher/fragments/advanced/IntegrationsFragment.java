package projekt.launcher.fragments.advanced;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.AlertDialogBuilder;
import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.DismissListenerAdapter;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.DispatchingListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LazyValue;
import com.android.launcher3.MathUtils;
import com.android.launcher3.SwitchingCallback;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class IntegrationsFragment extends LauncherPreferenceFragment {

    /**
     * Each field wraps a supplier that looks up its preference only when invoked, so the fields
     * can be created in the constructor before any preference XML is loaded.
     */
    public final LazyValue sesameInstallationPref;
    public final LazyValue sesameConfigurationPref;
    public final LazyValue minusOneThemePref;
    public final LazyValue enableMinusOnePref;
    public final LazyValue enableSesameLongpressPref;
    public final LazyValue enableSesameSearchPref;
    public final LazyValue enableSesameWorkspaceSearchPref;

    public IntegrationsFragment() {
        super(true, true, true, true);
        final class SesameInstallationPrefSupplier extends Lambda implements Function0 {
            public SesameInstallationPrefSupplier() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_sesame_installation");
                // Throws if no preference has this key; every supplier below checks its key the
                // same way.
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
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_sesame_configuration");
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
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_minus_one_theme");
                Intrinsics.checkNotNull(preference);
                // The cast throws if the XML declares this key as another preference type; the
                // switch suppliers below cast the same way.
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
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_enable_minus_one");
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
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_enable_sesame_longpress");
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
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_enable_sesame_search");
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
                Preference preference = IntegrationsFragment.this.EJgpRJzQVJ6wnCsjWQuQHp("pref_enable_sesame_workspace_search");
                Intrinsics.checkNotNull(preference);
                return (SwitchPreference) preference;
            }
        }
        enableSesameWorkspaceSearchPref = new LazyValue<>(new EnableSesameWorkspaceSearchPrefSupplier());
    }

    @Override
    public final void xjr0LuLLtRWAz0ldwO7878nkeP3D(Bundle savedInstanceState) {
        // The check below needs first_run stored as true; a missing key reads as false, and then
        // no dialog is shown.
        super.xjr0LuLLtRWAz0ldwO7878nkeP3D(savedInstanceState);
        // On first run with Sesame installed, offer to bind the home swipe-down gesture to Sesame search
        if (rmZ8UhoykbLz0tfrjUECh5XEDf != null && !QIpxWvDBtFzvQ().getBoolean(
                "key_preference_load_start", false)
                && QIpxWvDBtFzvQ().getBoolean("first_run", false)
                && MathUtils.isPackageEnabled(W7stUJ6eRmephu16RBd8WiuLA9O().getPackageManager(),
                "ninja.sesame.app.edge")) {
            // A missing value reads as an empty string, which never equals sesame_search, so the
            // dialog is still offered.
            String string = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_home_down_action", "");
            Intrinsics.checkNotNull(string);
            if (!"sesame_search".equals(string)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(W7stUJ6eRmephu16RBd8WiuLA9O());
                builder.setTitle(R.string.sesame_integration_gesture_request);
                builder.setMessage(R.string.sesame_integration_gesture_request_summary);
                builder.setPositiveButton(R.string.sesame_integration_gesture_request_change, new DismissListenerAdapter(3));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.show();
            }
        }
    }

    @Override
    public final void rwrJp3f9MeYrj() {
        // Must come before the getValue calls below, which run the suppliers whose lookups need
        // the keys this XML defines.
        EoU8FdVgG2VX34tpogf(R.xml.integrations_fragment);
        ((Preference) sesameInstallationPref.getValue()).rmZ8UhoykbLz0tfrjUECh5XEDf = new SwitchingCallback(10,this);
        ((Preference) sesameConfigurationPref.getValue()).rmZ8UhoykbLz0tfrjUECh5XEDf = new DelegatingCallback(17,this);
    }

    /**
     * Recomputes every state from the installed packages each time it runs, so a change to the
     * dock or Sesame package shows on the next call. The Sesame installation entry gets the
     * inverse of isSesameInstalled while the four Sesame entries get it directly, so the two
     * groups always receive opposite values.
     */
    @Override
    public final void Mn16VoeLus() {
        boolean isDockInstalled;
        BAwtIzNQbk = true;
        isDockInstalled = MathUtils.isPackageEnabled(W7stUJ6eRmephu16RBd8WiuLA9O().getPackageManager(),
                "projekt.hyperion.dock");
        boolean isSesameInstalled = MathUtils.isPackageEnabled(W7stUJ6eRmephu16RBd8WiuLA9O().getPackageManager(),
                "ninja.sesame.app.edge");
        SwitchPreference minusOnePreference = getEnableMinusOnePref();
        // Without the dock package the switch is passed false and gets a different listener than
        // when the dock is present.
        if (!isDockInstalled) {
            minusOnePreference.MJrggwB8tw33IdT7GM(false);
            minusOnePreference = getEnableMinusOnePref();
            minusOnePreference.kd7BT90lKgmiHEiw = new DispatchListener(10,this);
        } else {
            minusOnePreference.kd7BT90lKgmiHEiw = new DispatchingListener(11,this);
        }
        ListPreference minusOneThemePref_ = (ListPreference) minusOneThemePref.getValue();
        // The value passed is true only when the dock is installed and Dh2Sjpp8HiwjSw2YB9wg31Dj6T
        // is set; without the dock it is false whatever that flag holds.
        minusOneThemePref_.lef4vysrtAodmSusMV(isDockInstalled && getEnableMinusOnePref().Dh2Sjpp8HiwjSw2YB9wg31Dj6T);
        minusOnePreference = getEnableMinusOnePref();
        int summary;
        // The summary text follows the same dock check as the listener choice above.
        if (isDockInstalled) {
            summary = R.string.msg_minus_one_on_left;
        } else {
            summary = R.string.msg_minus_one_on_left_disabled;
        }
        minusOnePreference.xjr0LuLLtRWAz0ldwO7878nkeP3D(minusOnePreference.YkYGqGXNOCV.getString(summary));

        ((Preference) sesameInstallationPref.getValue()).cxCozOULwzhg1WoAAHKkQwUkT(!isSesameInstalled);
        ((Preference) sesameConfigurationPref.getValue()).lef4vysrtAodmSusMV(isSesameInstalled);
        ((SwitchPreference) enableSesameLongpressPref.getValue()).lef4vysrtAodmSusMV(isSesameInstalled);
        ((SwitchPreference) enableSesameSearchPref.getValue()).lef4vysrtAodmSusMV(isSesameInstalled);
        ((SwitchPreference) enableSesameWorkspaceSearchPref.getValue()).lef4vysrtAodmSusMV(isSesameInstalled);
    }

    public final SwitchPreference getEnableMinusOnePref() {
        return (SwitchPreference) enableMinusOnePref.getValue();
    }

}
