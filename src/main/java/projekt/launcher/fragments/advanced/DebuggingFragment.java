/*
 * Builds the debugging settings screen from debugging_preferences and gives each of four entries
 * its own click handler; three handlers are built with an integer and this fragment, the restart
 * one with an integer alone.
 */
package projekt.launcher.fragments.advanced;

import android.os.Bundle;

import androidx.preference.Preference;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.TaggedHandler;
import com.android.launcher3.DispatchListener;
import com.android.launcher3.DispatchingListener;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class DebuggingFragment extends LauncherPreferenceFragment {
    /** Default value read by the reset-homescreen dialog handler. */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Pads all four sides, matching the base default constructor.
     */
    public DebuggingFragment() {
        super(true, true, true, true);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Must precede the lookups below, which only search entries already added.
        addPreferencesFromResource(R.xml.debugging_preferences);

        Preference preference = findPreference("restart_launcher");
        // checkNotNull throws if the key is missing from the XML, so a renamed key fails on screen
        // creation, not on click.
        Intrinsics.checkNotNull(preference);
        preference.setOnPreferenceClickListener(new TaggedHandler(11));

        preference = findPreference("reset_configuration");
        Intrinsics.checkNotNull(preference);
        preference.setOnPreferenceClickListener(new DelegatingCallback(16,this));

        preference = findPreference("reset_icon_cache");
        Intrinsics.checkNotNull(preference);
        preference.setOnPreferenceClickListener(new DispatchListener(9,this));

        preference = findPreference("reset_homescreen");
        Intrinsics.checkNotNull(preference);
        preference.setOnPreferenceClickListener(new DispatchingListener(10,this));
    }

}
