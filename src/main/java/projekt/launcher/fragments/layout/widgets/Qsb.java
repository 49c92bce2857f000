/*
 * Builds the quick-search-bar widget settings screen from an XML resource and links its
 * preferences, all inside onCreatePreferences. The two G-logo switches take their starting enabled
 * state from each other's checked state and get a SwitchSyncListener each. The assistant entry
 * gets a click callback. The new-style entry is enabled or disabled by comparing a stored version
 * number with a build constant. The resource must be inflated before any lookup, since every
 * preference is fetched by key.
 */
package projekt.launcher.fragments.layout.widgets;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.SwitchingCallback;
import com.android.launcher3.SwitchSyncListener;
import com.android.launcher3.LauncherUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class Qsb
  extends LauncherPreferenceFragment
{
  public static final int DEFAULT_INDEX = 0;
  
  public Qsb()
  {
    // Every padding flag is left at its default.
    super();
  }
  
  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    // Must run first: the findPreference calls below look up keys defined in this resource, and
    // each checkNotNull throws if its key is absent.
    addPreferencesFromResource(R.xml.widget_qsb_preferences);
    Object localObject1 = findPreference("pref_show_search_bar_colored_g");
    Intrinsics.checkNotNull(localObject1);
    SwitchPreference localSwitchPreference = (SwitchPreference)localObject1;
    localObject1 = findPreference("pref_show_search_bar_original_g");
    Intrinsics.checkNotNull(localObject1);
    localObject1 = (SwitchPreference)localObject1;
    // Each of the two G-logo switches is only enabled while the other one is off
    boolean bool;
    if (!((SwitchPreference)localObject1).isChecked()) {
      bool = true;
    } else {
      bool = false;
    }
    localSwitchPreference.setEnabled(bool);
    if (!localSwitchPreference.isChecked()) {
      bool = true;
    } else {
      bool = false;
    }
    ((SwitchPreference)localObject1).setEnabled(bool);
    // The two listeners are built in mirror order: each gets the opposite switch first and the
    // clicked switch second, both with mode 0.
    localSwitchPreference.setOnPreferenceClickListener(new SwitchSyncListener((SwitchPreference)localObject1, localSwitchPreference, 0));
    ((SwitchPreference)localObject1).setOnPreferenceClickListener(new SwitchSyncListener(localSwitchPreference, (SwitchPreference)localObject1, 0));
    Preference localPreference = findPreference("system_assistant_setting");
    Intrinsics.checkNotNull(localPreference);
    localPreference.setOnPreferenceClickListener(new SwitchingCallback(14, this));
    localPreference = findPreference("qsb_new_style");
    FragmentActivity localPreferenceContext = requireActivity();
    int i = LauncherUtilsKt.getStoredVersion();
    // Enabled only while the stored licence state equals BuildConfig.VERSION. parseInt throws
    // NumberFormatException if that constant is not an integer string.
    bool = i == Integer.parseInt(BuildConfig.VERSION);
    // Hands the activity, the qsb_new_style preference and the comparison result over together;
    // for example, a stored version of 3 with VERSION "3" gives true, and 2 gives false.
    LauncherUtilsKt.applyPreferenceEnabledState(localPreferenceContext, localPreference, bool);
  }
}
