/*
 * Builds the launcher's interface settings screen from R.xml.interface_preferences. It attaches
 * click and change listeners to the entries and hides or removes those that don't apply on this
 * device. The fingerprint-lock switch and its dependent entries are looked up lazily by key, and
 * updateBiometricPreferences refreshes them both at creation and on every onResume. authenticate
 * shows a BiometricPrompt whose BiometricCallback runs a given action only on success. The lazily
 * loaded fields only work once onCreatePreferences has added the XML.
 */
package projekt.launcher.fragments.layout;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.os.ExecutorCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DispatchListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.InterfaceFragmentListener;
import com.android.launcher3.InterfaceFragmentPrefListener;
import com.android.launcher3.InterfaceFragmentPreferenceListener;
import com.android.launcher3.InterfaceFragmentPreferenceListener2;
import com.android.launcher3.KindDispatcher;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LazyValue;
import com.android.launcher3.PreferenceStore;
import com.android.quickstep.TouchInteractionService;

import java.util.LinkedHashMap;
import java.util.concurrent.Executor;

import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class InterfaceFragment extends LauncherPreferenceFragment {
    /**
     * Each of these five fields wraps a loader that finds its preference by key. findPreference
     * returns null until onCreatePreferences has added the XML, and the loader's checkNotNull then
     * throws NullPointerException, so read them only after that point.
     */
    public final LazyValue fingerprintLockFragment;
    public final LazyValue fingerprintLockTimeout;
    public final LazyValue fingerprintLockBehavior;
    public final LazyValue hideRecentsLockedApps;
    public final LazyValue fingerprintLock;
    /**
     * These are the keys whose enabled state the final loop in onCreatePreferences sets. That loop
     * stops at a fixed 2, so adding a key here also means raising its bound.
     */
    public static final String[] fingerprintKeys = {
        "fingerprint_lock", "pref_hidden_dashboards"
    };

    public InterfaceFragment() {
        // Every padding flag is left at its default.
        super();

        // Local classes capture InterfaceFragment.this, so each lookup searches this fragment's
        // own preference screen.
        final class FingerprintLockFragmentLoader extends Lambda implements Function0 {
            FingerprintLockFragmentLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceFragment.this.findPreference("fingerprint_lock_fragment");
                Intrinsics.checkNotNull(preference);
                return preference;
            }
        }
        this.fingerprintLockFragment = new LazyValue<>(new FingerprintLockFragmentLoader());
        final class FingerprintLockTimeoutLoader extends Lambda implements Function0 {
            FingerprintLockTimeoutLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceFragment.this.findPreference("fingerprint_lock_timeout");
                Intrinsics.checkNotNull(preference);
                return preference;
            }
        }
        this.fingerprintLockTimeout = new LazyValue<>(new FingerprintLockTimeoutLoader());
        final class FingerprintLockBehaviorLoader extends Lambda implements Function0 {
            FingerprintLockBehaviorLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceFragment.this.findPreference("fingerprint_lock_behavior");
                Intrinsics.checkNotNull(preference);
                return preference;
            }
        }
        this.fingerprintLockBehavior = new LazyValue<>(new FingerprintLockBehaviorLoader());
        final class HideRecentsLockedAppsLoader extends Lambda implements Function0 {
            HideRecentsLockedAppsLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceFragment.this.findPreference("hide_locked_apps_on_recents");
                Intrinsics.checkNotNull(preference);
                return preference;
            }
        }
        this.hideRecentsLockedApps = new LazyValue<>(new HideRecentsLockedAppsLoader());
        final class FingerprintLockLoader extends Lambda implements Function0 {
            FingerprintLockLoader() {
                super(0);
            }

            @Override
            public final Object invoke() {
                Preference preference = InterfaceFragment.this.findPreference("fingerprint_lock");
                Intrinsics.checkNotNull(preference);
                // The cast throws ClassCastException if the fingerprint_lock entry in the XML is
                // not a SwitchPreference.
                return (SwitchPreference) preference;
            }
        }
        this.fingerprintLock = new LazyValue<>(new FingerprintLockLoader());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs each time the user returns to the screen, so fingerprints enrolled or removed in
        // system settings meanwhile change the switch and its sub-entries.
        updateBiometricPreferences();
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.interface_preferences);
        // The cast to PreferenceCategory is only used to remove the add-icon entry.
        PreferenceGroup preferenceGroup = (PreferenceCategory) findPreference("pages_subsection_launcher");
        Intrinsics.checkNotNull(preferenceGroup);
        // When this flag is false, the add-icon entry is removed from its category outright rather
        // than just hidden.
        if (!LauncherUtilsKt.isAtLeastApi26) {
            Preference preference = this.findPreference("pref_add_icon_to_home");
            Intrinsics.checkNotNull(preference);
            preferenceGroup.removePreference(preference);
        }
        Preference preference2 = this.findPreference("desktop_fragment");
        Intrinsics.checkNotNull(preference2);
        final int i2 = 0;
        preference2.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener2(this, i2));
        Preference preference3 = this.findPreference("drawer_fragment");
        Intrinsics.checkNotNull(preference3);
        preference3.setOnPreferenceClickListener(new InterfaceFragmentPrefListener(this, i2));
        Preference preference4 = this.findPreference("dock_fragment");
        Intrinsics.checkNotNull(preference4);
        preference4.setOnPreferenceClickListener(new InterfaceFragmentListener(this));
        Preference preference5 = this.findPreference("recents_fragment");
        Intrinsics.checkNotNull(preference5);
        // Without a connected TouchInteractionService, the recents page gets no click listener and
        // is hidden.
        if (TouchInteractionService.isConnected()) {
            preference5.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener(this));
        } else {
            preference5.setVisible(false);
        }
        Preference preference6 = findPreference("hidden_apps_fragment");

        Intrinsics.checkNotNull(preference6);
        final int i3 = 1;
        preference6.setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener2(this, i3));
        ListPreference preference7 = (ListPreference) findPreference("pref_hidden_dashboards");
        Intrinsics.checkNotNull(preference7);
        preference7.setOnPreferenceChangeListener(new InterfaceFragmentPrefListener(this, i3));
        Preference preference8 = this.findPreference("pages_promise_app");
        Intrinsics.checkNotNull(preference8);
        // The entry is hidden every time, whatever the XML sets.
        preference8.setVisible(false);
        ListPreference listPreference = (ListPreference) findPreference("page_indicator_style");
        Intrinsics.checkNotNull(listPreference);
        ListPreference listPreference2 = (ListPreference) findPreference("page_indicator_mode");
        Intrinsics.checkNotNull(listPreference2);
        // The mode list's listener is handed the style ListPreference; the 11 is passed through as
        // given.
        listPreference2.setOnPreferenceChangeListener(new DispatchListener(11, listPreference));
        SwitchPreference fingerprintLock = getFingerprintLock();
        // The stored flag sets the enabled state first; the updateBiometricPreferences call below
        // may override it, forcing the switch enabled when nothing is enrolled.
        fingerprintLock.setEnabled(PreferenceStore.getFingerprintLockEnabled(requireContext()));
        ((Preference) fingerprintLockTimeout.getValue()).setOnPreferenceChangeListener(new KindDispatcher(12));
        // Must run after the enabled state is set, because it derives the sub-entries' visibility
        // from isEnabled.
        updateBiometricPreferences();
        ((Preference) fingerprintLockFragment.getValue()).setOnPreferenceClickListener(new InterfaceFragmentPreferenceListener2(this, 2));
        Preference preference9 = this.findPreference("force_english_locale");
        Intrinsics.checkNotNull(preference9);
        ((SwitchPreference) preference9).setOnPreferenceChangeListener(new InterfaceFragmentPrefListener(this, 2));
        String[] strArr = fingerprintKeys;
        // For each of the two keys, the activity and stored value are fetched again, and the same
        // comparison decides the enabled state.
        for (int i4 = 0; i4 < 2; i4++) {
            Preference preference10 = findPreference(strArr[i4]);
            FragmentActivity requireActivity = requireActivity();
            int currentType = LauncherUtilsKt.getStoredVersion();
            // Both keys are enabled only when the stored licence state equals the licensed
            // VERSION. parseInt throws NumberFormatException if that value is not numeric.
            LauncherUtilsKt.applyPreferenceEnabledState(requireActivity, preference10, currentType == Integer.parseInt(BuildConfig.VERSION));
        }
    }

    public final void updateBiometricPreferences() {
        SwitchPreference fingerprintLock = getFingerprintLock();
        BiometricManager biometricManager = BiometricManager.from(requireContext());
        // 11 is BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED. Every other result, success
        // included, takes the else branch.
        boolean z = biometricManager.canAuthenticate() == 11;
        // One of two different change listeners is chosen from that result. It is reinstalled on
        // every refresh, so the switch does not keep the listener from an earlier state.
        Preference.OnPreferenceChangeListener interfaceFragmentPreferenceListener2 = z ? new InterfaceFragmentListener(this) : new InterfaceFragmentPreferenceListener(this);
        if (z) {
            fingerprintLock.setSummary(getString(R.string.biometric_none_enrolled));
            fingerprintLock.setEnabled(true);
            // Unchecking here makes z2 below false. With nothing enrolled, the lock sub-entries
            // are therefore hidden even if the switch was stored as on.
            fingerprintLock.setChecked(false);
        } else {
            fingerprintLock.setSummary(getString(R.string.pref_biometrics_summary));
        }
        fingerprintLock.setOnPreferenceChangeListener(interfaceFragmentPreferenceListener2);
        // Example: with the switch on and enabled, the fragment, timeout and hide-recents entries
        // are shown; with it off or disabled, all three are hidden. The behavior entry is hidden
        // in every case.
        boolean z2 = getFingerprintLock().isChecked() && getFingerprintLock().isEnabled();
        ((Preference) fingerprintLockFragment.getValue()).setVisible(z2);
        ((Preference) fingerprintLockTimeout.getValue()).setVisible(z2);
        ((Preference) fingerprintLockBehavior.getValue()).setVisible(false);
        ((Preference) hideRecentsLockedApps.getValue()).setVisible(z2);
    }

    /** The stored switch that guards the locked-apps chooser. */
    public final String getFingerprintPreferenceKey() {
        // This is the same key the fingerprintLock loader looks up, and the first entry of
        // fingerprintKeys.
        return "fingerprint_lock";
    }

    public final SwitchPreference getFingerprintLock() {
        return (SwitchPreference) fingerprintLock.getValue();
    }

    /**
     * Shows a prompt and runs runnable only on successful authentication; errors and cancels go to
     * BiometricCallback's toast instead. It needs an attached fragment, since requireContext and
     * requireActivity throw IllegalStateException otherwise.
     */
    public final void authenticate(Runnable runnable) {
        BiometricPrompt biometricPrompt;
        Context context = requireContext();
        Executor mainExecutor;
        // Context.getMainExecutor exists from API 28. Below that, a Handler on the main looper
        // gives the same main-thread delivery, which the callback's Toast and the runnable rely
        // on.
        if (Build.VERSION.SDK_INT >= 28) {
            mainExecutor = context.getMainExecutor();
        } else {
            Handler handler = new Handler(context.getMainLooper());
            mainExecutor = ExecutorCompat.create(handler);
        }
        Intrinsics.checkNotNullExpressionValue(mainExecutor, "getMainExecutor(requireContext())");
        FragmentActivity requireActivity2 = requireActivity();
        biometricPrompt = new BiometricPrompt(requireActivity2, mainExecutor, 
                new BiometricCallback(runnable, this));
        BiometricPrompt.PromptInfo.Builder createPromptBuilder = new BiometricPrompt.PromptInfo.Builder();
        createPromptBuilder.setTitle(getString(R.string.biometric_title_settings));
        createPromptBuilder.setSubtitle(getString(R.string.biometric_title_settings_subtitle));
        // A negative button is required when device credentials are not allowed, and
        // PromptInfo.Builder.build throws IllegalArgumentException without it. Pressing it is
        // reported to onAuthenticationError, so it also shows a toast.
        createPromptBuilder.setNegativeButtonText(getString(android.R.string.cancel));
        biometricPrompt.authenticate(createPromptBuilder.build());
    }
}
