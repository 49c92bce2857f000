/*
 * Builds the typography settings screen. It inflates the preference XML, then attaches click
 * listeners to the font entries that either open a system content picker or reset a font. Text
 * style and condensed text get change listeners instead. The summaries of the primary, secondary
 * and smartspace font entries are refreshed by coroutines on the main thread, once at creation and
 * again whenever the matching font id preference changes, which works because the fragment
 * registers itself with the prefs manager.
 */
package projekt.launcher.fragments.theming;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;

import com.android.launcher3.FontPickListener;
import com.android.launcher3.FontClickListener;
import com.android.launcher3.TaggedHandler;
import com.android.launcher3.FontFileResultHandler;
import com.android.launcher3.PrimaryFontUpdaterKt;
import com.android.launcher3.SmartspaceFontUpdaterKt;
import com.android.launcher3.TypographyFontListener;
import com.android.launcher3.KindDispatcher;
import com.android.launcher3.LazyValue;
import com.android.launcher3.SecondaryFontSummaryUpdaterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

/**
 * The screen is also its own shared-preference listener, so the instance that owns the pickers and
 * preferences is the one that receives the font id changes.
 */
public final class TypographyFragment extends LauncherPreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Each of the three launchers takes a MIME type string as input. It hands the chosen content
     * Uri, or null if the user cancels, to the handler paired with it in the constructor.
     */
    public final ActivityResultLauncher<String> primaryFontPicker;

    public final ActivityResultLauncher<String> secondaryFontPicker;

    public final ActivityResultLauncher<String> smartspaceFontPicker;

    /**
     * Each supplier resolves its entry with findPreference followed by checkNotNull, the same
     * pattern used by every lazy field below. Reading any of these fields before the XML is
     * inflated, or with a key that is missing from it, throws.
     */
    public final LazyValue<Preference> primaryFontPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_font_primary");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> resetPrimaryFontPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_font_reset_primary");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> secondaryFontPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_font_secondary");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> resetSecondaryFontPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_font_reset_secondary");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> smartspaceFontPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_font_smartspace");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> resetSmartspaceFontPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_font_reset_smartspace");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> textStylePref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_text_style");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public final LazyValue<Preference> condensedTextPref = new LazyValue<>(new Function0<Preference>() {
        @Override
        public final Preference invoke() {
            Preference preference = findPreference("pref_use_condensed_text");
            Intrinsics.checkNotNull(preference);
            return preference;
        }
    });

    public TypographyFragment() {
        super();
        // Registration happens in the constructor because AndroidX requires result callers to be
        // registered before the fragment is created, and registering later throws. The same
        // handler classes are reused below as preference click listeners, with differing index
        // arguments.
        primaryFontPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new FontClickListener(this, 0));
        secondaryFontPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new FontFileResultHandler(this));
        smartspaceFontPicker = registerForActivityResult(new ActivityResultContracts.GetContent(), new TypographyFontListener(this));
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // A null key cannot match any font id, so it is ignored.
        if (key == null) return;
        // The switch matches on the key's hash first and then confirms with equals, because
        // distinct strings can share a hash code. Any key outside the three cases falls through
        // and does nothing.
        switch (key.hashCode()) {
            case 322908992: {
                if (!key.equals("secondary_font_id")) return;
                // The summary refresh is a suspend call, so it runs as a coroutine in the
                // fragment's lifecycle scope on the main dispatcher. That scope cancels the
                // coroutine when the lifecycle is destroyed, and the main dispatcher lets it
                // update preference views.
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(this),
                        Dispatchers.getMain(),
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> SecondaryFontSummaryUpdaterKt.updateSecondaryFontSummary(scope, this, continuation)
                );
                break;
            }
            case -1024337495: {
                if (!key.equals("smartspace_font_id")) return;
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(this),
                        Dispatchers.getMain(),
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> SmartspaceFontUpdaterKt.updateSmartspaceFontSummary(scope, this, continuation)
                );
                break;
            }
            case -1429118514: {
                if (!key.equals("primary_font_id")) return;
                BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(this),
                        Dispatchers.getMain(),
                        CoroutineStart.DEFAULT,
                        (scope, continuation) -> PrimaryFontUpdaterKt.updatePrimaryFontSummary(scope, this, continuation)
                );
                break;
            }
        }
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflation must come first, since every lazy preference lookup below needs these keys to
        // exist in the hierarchy.
        addPreferencesFromResource(R.xml.typography_preferences);
        // The index argument selects which entry a shared listener class serves. FontPickListener
        // uses 0 for primary and 1 for smartspace. FontClickListener uses 1 and 2 for the resets,
        // and 0 when it handles the primary picker's result.
        primaryFontPref.getValue().setOnPreferenceClickListener(new FontPickListener(this, 0));
        resetPrimaryFontPref.getValue().setOnPreferenceClickListener(new FontClickListener(this, 1));
        secondaryFontPref.getValue().setOnPreferenceClickListener(new FontFileResultHandler(this));
        resetSecondaryFontPref.getValue().setOnPreferenceClickListener(new TypographyFontListener(this));
        smartspaceFontPref.getValue().setOnPreferenceClickListener(new FontPickListener(this, 1));
        resetSmartspaceFontPref.getValue().setOnPreferenceClickListener(new FontClickListener(this, 2));
        // Preference change listeners run before the new value is stored, so these handlers can
        // act on it or reject it by returning false.
        textStylePref.getValue().setOnPreferenceChangeListener(new KindDispatcher(13));
        condensedTextPref.getValue().setOnPreferenceChangeListener(new TaggedHandler(13));
        // These three launches fill in the summaries at startup, because the shared-preference
        // listener registered below only reacts to later changes.
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> PrimaryFontUpdaterKt.updatePrimaryFontSummary(scope, this, continuation)
        );
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> SecondaryFontSummaryUpdaterKt.updateSecondaryFontSummary(scope, this, continuation)
        );
        BuildersKt.launch(
                LifecycleOwnerKt.getLifecycleScope(this),
                Dispatchers.getMain(),
                CoroutineStart.DEFAULT,
                (scope, continuation) -> SmartspaceFontUpdaterKt.updateSmartspaceFontSummary(scope, this, continuation)
        );
        // Registration comes after the initial refreshes are launched. The launches cover startup
        // state, and onSharedPreferenceChanged covers later edits to the three font ids.
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this);
    }
}
