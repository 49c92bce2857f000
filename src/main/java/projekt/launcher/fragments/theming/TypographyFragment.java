package projekt.launcher.fragments.theming;

import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.preference.Preference;

import com.android.launcher3.DelegateInitializer;
import com.android.launcher3.FontPickListener;
import com.android.launcher3.FontClickListener;
import com.android.launcher3.TaggedHandler;
import com.android.launcher3.CoroutineScopes;
import com.android.launcher3.DispatcherHolder;
import com.android.launcher3.FontFileResultHandler;
import com.android.launcher3.PrimaryFontUpdater;
import com.android.launcher3.SmartspaceFontUpdater;
import com.android.launcher3.TypographyFontListener;
import com.android.launcher3.KindDispatcher;
import com.android.launcher3.MainDispatcher;
import com.android.launcher3.DispatcherNames;
import com.android.launcher3.LazyValue;
import com.android.launcher3.DefaultDispatcherHolder;
import com.android.launcher3.NoArgFunction;
import com.android.launcher3.NullChecks;
import com.android.launcher3.SecondaryFontSummaryUpdater;
import com.android.launcher3.PickerDelegate;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

/**
 * Settings screen for fonts and text style. Each font slot (primary, secondary, smartspace) has a
 * pick preference, a reset preference and a summary updater that reruns when its id in shared
 * preferences changes.
 */
public final class TypographyFragment extends LauncherPreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;

    public final PickerDelegate primaryFontPicker;

    public final PickerDelegate secondaryFontPicker;

    public final PickerDelegate smartspaceFontPicker;

    /**
     * Each preference is looked up on the first getValue() and cached. That must happen after
     * addPreferencesFromResource, or findPreference returns null and checkNotNull throws. The same
     * failure occurs if the key is missing from typography_preferences.
     */
    public final LazyValue primaryFontPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_font_primary");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue resetPrimaryFontPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_font_reset_primary");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue secondaryFontPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_font_secondary");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue resetSecondaryFontPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_font_reset_secondary");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue smartspaceFontPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_font_smartspace");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue resetSmartspaceFontPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_font_reset_smartspace");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue textStylePref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_text_style");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue condensedTextPref = new LazyValue<>(new NoArgFunction() {
        @Override
        public final Object invoke() {
            Preference preference = findPreference("pref_use_condensed_text");
            NullChecks.checkNotNull(preference);
            return preference;
        }
    });

    /**
     * The three pickers are final fields, so they are built here during construction and not in
     * onCreatePreferences.
     */
    public TypographyFragment() {
        super(false, false, false, false, 15, null);
        DelegateInitializer initializer = new DelegateInitializer();
        primaryFontPicker = (PickerDelegate) createPicker(new FontClickListener(this, 0), initializer);
        DelegateInitializer initializer1 = new DelegateInitializer();
        secondaryFontPicker = (PickerDelegate) createPicker(new FontFileResultHandler(this), initializer1);
        DelegateInitializer initializer2 = new DelegateInitializer();
        smartspaceFontPicker = (PickerDelegate) createPicker(new TypographyFontListener(this), initializer2);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key names no font id, so there is nothing to refresh.
        if (key == null) return;
        // The switch is on the hash, so each case repeats the equals check. A different key with a
        // colliding hash then returns without launching an updater.
        switch (key.hashCode()) {
            case 322908992: {
                if (!key.equals("secondary_font_id")) return;
                // These updaters are the same ones onCreatePreferences launches. A key change
                // therefore refreshes its summary the same way the first display does. They run on
                // the main dispatcher in the fragment's lifecycle scope.
                LifecycleCoroutineScopeImpl scope = CoroutineScopes.getLifecycleScope(this);
                DispatcherNames defaultDispatcher = DefaultDispatcherHolder.defaultDispatcher;
                CoroutineScopes.launch(
                        scope,
                        DispatcherHolder.main,
                        new SecondaryFontSummaryUpdater(this, null),
                        2
                );
                break;
            }
            case -1024337495: {
                if (!key.equals("smartspace_font_id")) return;
                LifecycleCoroutineScopeImpl scope = CoroutineScopes.getLifecycleScope(this);
                DispatcherNames defaultDispatcher = DefaultDispatcherHolder.defaultDispatcher;
                CoroutineScopes.launch(
                        scope,
                        DispatcherHolder.main,
                        new SmartspaceFontUpdater(this, null),
                        2
                );
                break;
            }
            case -1429118514: {
                if (!key.equals("primary_font_id")) return;
                LifecycleCoroutineScopeImpl scope = CoroutineScopes.getLifecycleScope(this);
                DispatcherNames defaultDispatcher = DefaultDispatcherHolder.defaultDispatcher;
                CoroutineScopes.launch(
                        scope,
                        DispatcherHolder.main,
                        new PrimaryFontUpdater(this, null),
                        2
                );
                break;
            }
        }
    }

    @Override
    public final void onCreatePreferences() {
        // This must stay first. Every lazy preference below resolves against the hierarchy this
        // call inflates.
        addPreferencesFromResource(R.xml.typography_preferences);
        ((Preference) primaryFontPref.getValue()).mOnClickListener = new FontPickListener(this, 0);
        ((Preference) resetPrimaryFontPref.getValue()).mOnClickListener = new FontClickListener(this, 1);
        ((Preference) secondaryFontPref.getValue()).mOnClickListener = new FontFileResultHandler(this);
        ((Preference) resetSecondaryFontPref.getValue()).mOnClickListener = new TypographyFontListener(this);
        ((Preference) smartspaceFontPref.getValue()).mOnClickListener = new FontPickListener(this, 1);
        ((Preference) resetSmartspaceFontPref.getValue()).mOnClickListener = new FontClickListener(this, 2);
        ((Preference) textStylePref.getValue()).mOnChangeListener = new KindDispatcher(13);
        ((Preference) condensedTextPref.getValue()).mOnChangeListener = new TaggedHandler(13);
        // This fills in the three font summaries once when the screen is created. Later changes
        // arrive through onSharedPreferenceChanged.
        LifecycleCoroutineScopeImpl scope = CoroutineScopes.getLifecycleScope(this);
        DispatcherNames defaultDispatcher = DefaultDispatcherHolder.defaultDispatcher;
        MainDispatcher mainDispatcher = DispatcherHolder.main;
        CoroutineScopes.launch(
                scope,
                mainDispatcher,
                new PrimaryFontUpdater(this, null),
                2
        );
        CoroutineScopes.launch(
                CoroutineScopes.getLifecycleScope(this),
                mainDispatcher,
                new SecondaryFontSummaryUpdater(this, null),
                2
        );
        CoroutineScopes.launch(
                CoroutineScopes.getLifecycleScope(this),
                mainDispatcher,
                new SmartspaceFontUpdater(this, null),
                2
        );
        HashSet instanceSet = App.connectListeners;
        // The listener is registered only after the initial updaters are launched. From then on,
        // any write to primary_font_id, secondary_font_id or smartspace_font_id reruns the
        // matching updater.
        App.ServiceLocatorKt.getPrefsManager().addListener(this);
    }
}
