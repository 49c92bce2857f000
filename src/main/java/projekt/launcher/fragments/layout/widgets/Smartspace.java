/*
 * Builds the Smartspace widget settings screen and ties its preferences together. The constructor
 * creates three lazy values but no lookup runs until the first getValue. The two preference-backed
 * ones are read only in onCreatePreferences, after the XML has been inflated. onCreatePreferences
 * then sets starting values, visibility, summaries and listeners. The weather switch drives
 * whether the location and unit entries are shown, and the events switch drives whether the time,
 * date and calendar-picker entries are shown. calendarIds is refilled from CalendarSelection there
 * and is returned sorted by getEventOptions.
 */
package projekt.launcher.fragments.layout.widgets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.CallbackAdapter;
import com.android.launcher3.CalendarSelection;
import com.android.launcher3.SmartspaceEventsListener;
import com.android.launcher3.SwitchingCallback;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LauncherPrefListener;
import com.android.launcher3.LazyValue;
import com.android.launcher3.DispatchingListener;
import com.android.launcher3.SwitchSyncListener;
import com.android.launcher3.LauncherPrefs;
import kotlin.jvm.functions.Function0;
import com.android.launcher3.LauncherUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;

public final class Smartspace
  extends LauncherPreferenceFragment
{
  public static final int DEFAULT_INDEX = 0;
  /**
   * Resolved on first getValue by TemperatureUnitPreferenceLoader. Reading it before
   * addPreferencesFromResource would make the loader's checkNotNull throw.
   */
  public final LazyValue temperatureUnitPreference;
  public final LazyValue calendarAppPreference;
  /**
   * Its loader calls requireContext, so the first getValue needs the fragment to be attached.
   */
  public final LazyValue launcherActivities;
  /**
   * Starts empty. onCreatePreferences replaces it with CalendarSelection.selectedIds, and its size
   * then decides whether the calendar picker is visible.
   */
  public HashSet<String> calendarIds;
  
  public Smartspace()
  {
    // Every padding flag is left at its default.
    super();
    // Arity 0 is passed to Lambda because LazyValue calls invoke with no arguments.
    final class TemperatureUnitPreferenceLoader extends Lambda implements Function0
    {
      public TemperatureUnitPreferenceLoader()
      {
        super(0);
      }
      
      @Override
      public final Object invoke()
      {
        Preference localPreference = Smartspace.this.findPreference("pref_temperature_unit");
        Intrinsics.checkNotNull(localPreference);
        return (ListPreference)localPreference;
      }
    }
    temperatureUnitPreference = new LazyValue(new TemperatureUnitPreferenceLoader());
    final class CalendarAppPreferenceLoader extends Lambda implements Function0
    {
      public CalendarAppPreferenceLoader()
      {
        super(0);
      }
      
      @Override
      public final Object invoke()
      {
        Preference localPreference = Smartspace.this.findPreference("pref_calendar_app");
        Intrinsics.checkNotNull(localPreference);
        return localPreference;
      }
    }
    calendarAppPreference = new LazyValue(new CalendarAppPreferenceLoader());
    final class LauncherActivitiesLoader extends Lambda implements Function0
    {
      public LauncherActivitiesLoader()
      {
        super(0);
      }
      
      @Override
      public final Object invoke()
      {
        return LauncherUtilsKt.getLauncherActivitiesExcludingSelf(Smartspace.this.requireContext());
      }
    }
    launcherActivities = new LazyValue(new LauncherActivitiesLoader());
    calendarIds = new HashSet<>();
  }
  
  /** What the calendar picker offers: the device's visible calendars, in a stable order. */
  public final ArrayList<String> getEventOptions()
  {
    // The TreeSet drops duplicates and sorts by string order, not numerically. For example, ids
    // {"7","12","3"} come out as ["12","3","7"].
    return new ArrayList<>(new TreeSet<>(calendarIds));
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
  {
    addPreferencesFromResource(R.xml.widget_smartspace_preferences);
    // The first getValue triggers the lookup here, after inflation, so it succeeds. The list then
    // shows the unit stored in the prefs manager.
    Object localObject1 = (ListPreference)temperatureUnitPreference.getValue();
    ((ListPreference)localObject1).setValue(App.ServiceLocatorKt.getPrefsManager().getTemperatureUnitPref());
    Preference localPreference = findPreference("pref_smartspace_show_time");
    Intrinsics.checkNotNull(localPreference);
    SwitchPreference localTimePreference = (SwitchPreference)localPreference;
    localPreference = findPreference("pref_smartspace_show_date");
    Intrinsics.checkNotNull(localPreference);
    SwitchPreference localDatePreference = (SwitchPreference)localPreference;
    // The time switch's listener gets the date switch as its partner with mode 2. The date switch
    // uses a SwitchSyncListener in mode 1 pointing back at time.
    localTimePreference.setOnPreferenceClickListener(new LauncherPrefListener(localTimePreference, 2, localDatePreference));
    localDatePreference.setOnPreferenceClickListener(new SwitchSyncListener(localDatePreference, localTimePreference, 1));
    localObject1 = findPreference("pref_smartspace_show_weather");
    Intrinsics.checkNotNull(localObject1);
    SwitchPreference localWeatherPreference = (SwitchPreference)localObject1;
    Preference localLocationPreference = findPreference("pref_smartspace_weather_location");
    Intrinsics.checkNotNull(localLocationPreference);
    // The change listener receives the location entry. The next two statements set the starting
    // visibility of the unit list and the location entry from the current checked state, so both
    // are hidden while weather is off.
    localWeatherPreference.setOnPreferenceChangeListener(new CallbackAdapter(this, 6, localLocationPreference));
    ((ListPreference)temperatureUnitPreference.getValue()).setVisible(localWeatherPreference.isChecked());
    localLocationPreference.setVisible(localWeatherPreference.isChecked());
    localLocationPreference.setOnPreferenceClickListener(new SwitchingCallback(15, this));
    Context localContext = requireContext();
    // Automatic location only counts when a location permission has been granted
    boolean bool2 = false;
    // Both parts must hold: the auto flag is true, and fine or coarse location is granted. With
    // the flag true but both permissions denied, bool2 stays false and the saved place name is
    // shown instead.
    if (App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_weather_location_auto", false)
        && ((ContextCompat.checkSelfPermission(localContext, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)
        || (ContextCompat.checkSelfPermission(localContext, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED))) {
      bool2 = true;
    }
    if (bool2)
    {
      localObject1 = getString(R.string.smartspace_weather_location_auto);
    }
    else
    {
      // Returns null when no place was saved, and that null goes straight to setSummary.
      localObject1 = App.ServiceLocatorKt.getDefaultPrefs().getString("pref_weather_owm_location", null);
    }
    localLocationPreference.setSummary((CharSequence)localObject1);
    localPreference = findPreference("pref_calendar_events");
    Intrinsics.checkNotNull(localPreference);
    CalendarSelection localCalendarSelection = new CalendarSelection(requireContext());
    // Assigned before the visibility check near the end reads its size.
    calendarIds = localCalendarSelection.selectedIds();
    localPreference.setOnPreferenceClickListener(new DelegatingCallback(21, this));
    localObject1 = findPreference("pref_smartspace_show_events");
    Intrinsics.checkNotNull(localObject1);
    SwitchPreference localSwitchPreference = (SwitchPreference)localObject1;
    // In dock mode the events switch is disabled, unchecked and given an explanatory summary.
    if (App.ServiceLocatorKt.getPrefsManager().shouldShowSmartspaceInDock())
    {
      localSwitchPreference.setEnabled(false);
      localSwitchPreference.setChecked(false);
      localSwitchPreference.setSummary(localSwitchPreference.getContext().getString(R.string.smartspace_events_disabled_on_dock));
    }
    // Checked only when the stored flag is true and READ_CALENDAR is granted (0 is
    // PERMISSION_GRANTED). A revoked permission shows the switch off even if the flag is true.
    localSwitchPreference.setChecked(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_smartspace_show_events", false)
        && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_CALENDAR") == 0);
    localSwitchPreference.setOnPreferenceChangeListener(new SmartspaceEventsListener(this, localTimePreference, localDatePreference, localCalendarSelection, localPreference, localSwitchPreference));
    // Time and date are hidden while events are on. The picker needs events on and at least one
    // id. For example, events on with an empty calendarIds keeps the picker hidden.
    localTimePreference.setVisible(!localSwitchPreference.isChecked());
    localDatePreference.setVisible(!localSwitchPreference.isChecked());
    localPreference.setVisible(localSwitchPreference.isChecked() && calendarIds.size() > 0);
    ((Preference)calendarAppPreference.getValue()).setOnPreferenceClickListener(new DispatchingListener(18, this));
    localObject1 = (Preference)calendarAppPreference.getValue();
    LauncherPrefs localLauncherPrefs = App.ServiceLocatorKt.getPrefsManager();
    String localDefaultSummary = localLauncherPrefs.context.getString(R.string.calendar_to_launch_summary);
    // Falls back to the generic summary string when no calendar app name has been stored.
    String localCalendarAppName = localLauncherPrefs.prefs.getString("pref_calendar_app_name", localDefaultSummary);
    Intrinsics.checkNotNull(localCalendarAppName);
    ((Preference)localObject1).setSummary(localCalendarAppName);
  }
}
