package projekt.launcher.fragments.layout.widgets;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.CallbackAdapter;
import com.android.launcher3.SwitchingCallback;
import com.android.launcher3.SearchSettings;
import com.android.launcher3.SwitchSyncListener;
import com.android.launcher3.PreferenceContext;
import com.android.launcher3.LauncherUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class Qsb
  extends LauncherPreferenceFragment
{
  public static final int DEFAULT_INDEX = 0;
  
  public Qsb()
  {
    super(false, false, false, false, 15, null);
  }
  
  @Override
  public final void createPreferences()
  {
    // Must run first: findPreference returns null until this XML has been added, and the
    // checkNotNull calls below would throw.
    addPreferencesFromResource(R.xml.widget_qsb_preferences);
    Object localObject1 = findPreference("pref_show_search_bar_colored_g");
    // Throws if the key is missing from the XML. The casts below assume both keys are declared as
    // switch preferences.
    Intrinsics.checkNotNull(localObject1);
    SwitchPreference localSwitchPreference = (SwitchPreference)localObject1;
    localObject1 = findPreference("pref_show_search_bar_original_g");
    Intrinsics.checkNotNull(localObject1);
    localObject1 = (SwitchPreference)localObject1;
    // Each of the two G-logo switches is only enabled while the other one is off
    boolean bool;
    if (!((SwitchPreference)localObject1).mChecked) {
      bool = true;
    } else {
      bool = false;
    }
    localSwitchPreference.setEnabled(bool);
    if (!localSwitchPreference.mChecked) {
      bool = true;
    } else {
      bool = false;
    }
    ((SwitchPreference)localObject1).setEnabled(bool);
    // Listeners are attached only after both enabled states have been set from the stored checked
    // values, so the initial state does not depend on a click.
    localSwitchPreference.mOnClickListener = new SwitchSyncListener((SwitchPreference)localObject1, localSwitchPreference, 0);
    ((SwitchPreference)localObject1).mOnClickListener = new CallbackAdapter(localSwitchPreference, 5, (SwitchPreference)localObject1);
    Preference localPreference = findPreference("system_assistant_setting");
    Intrinsics.checkNotNull(localPreference);
    localPreference.mOnClickListener = new SwitchingCallback(14, this);
    // This lookup is not null-checked; the result goes straight to applyPreferenceEnabledState.
    localPreference = findPreference("qsb_new_style");
    PreferenceContext localPreferenceContext = getPreferenceContext();
    int i = LauncherUtilsKt.getQsbStyle();
    // Enabled only while the current style equals SearchSettings.QSB_STYLE. parseInt throws
    // NumberFormatException if that constant is not an integer string.
    bool = i == Integer.parseInt(SearchSettings.QSB_STYLE);
    LauncherUtilsKt.applyPreferenceEnabledState(localPreferenceContext, localPreference, bool);
  }
}
