/*
 * Builds the grid settings screen from an XML resource and seeds its seek bars and grid previews
 * with the stored desktop, drawer and hotseat sizes. Most values come from the prefs manager,
 * which is given the invariant device profile's counts as arguments. Each desktop and drawer seek
 * bar pair shares one change listener, and the hotseat columns bar gets its own. The lazy preview
 * lookups only resolve once onCreatePreferences has inflated the screen, so they must not be read
 * earlier; all three previews end up non-interactive.
 */
package projekt.launcher.fragments.layout;

import android.os.Bundle;

import androidx.preference.Preference;

import com.android.launcher3.DelegatingCallback;
import com.android.launcher3.DispatchingListener;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LazyValue;
import com.android.launcher3.SwitchingCallback;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.fragments.LauncherPreferenceFragment;
import projekt.launcher.preferences.GridPreviewPreference;
import projekt.launcher.preferences.SeekBarPreference;

public final class GridFragment extends LauncherPreferenceFragment {

  // The preview preferences are looked up on first use, once the preference screen exists.
  public final LazyValue<GridPreviewPreference> desktopPreview = new LazyValue<>(() -> {
    // A missing key makes findPreference return null, so checkNotNull throws on first read instead
    // of failing later at the cast.
    Preference preference = findPreference("pref_grid_preview_desktop");
    Intrinsics.checkNotNull(preference);
    return (GridPreviewPreference) preference;
  });
  public final LazyValue<GridPreviewPreference> drawerPreview = new LazyValue<>(() -> {
    Preference preference = findPreference("pref_grid_preview_drawer");
    Intrinsics.checkNotNull(preference);
    return (GridPreviewPreference) preference;
  });
  public final LazyValue<GridPreviewPreference> hotseatPreview = new LazyValue<>(() -> {
    Preference preference = findPreference("pref_grid_preview_dock");
    Intrinsics.checkNotNull(preference);
    return (GridPreviewPreference) preference;
  });
  /**
   * One listener instance serves both desktop bars (columns and rows), and one serves both drawer
   * bars.
   */
  public final SwitchingCallback desktopSeekListener = new SwitchingCallback(11, this);
  public final DelegatingCallback drawerSeekListener = new DelegatingCallback(18, this);
  public static final int INITIAL_INDEX = 0;

  public GridFragment() {
    // Every padding flag is left at its default.
    super();
  }

  @Override
  public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Must come first: every findPreference call below and every lazy preview read depends on the
    // inflated screen.
    addPreferencesFromResource(R.xml.grid_preferences);

    SeekBarPreference hotseatColumns = (SeekBarPreference) findPreference("pref_hotseat_columns");
    Intrinsics.checkNotNull(hotseatColumns);

    hotseatColumns.setOnPreferenceChangeListener(new DispatchingListener(13, this));
    // The seek bar and the hotseat preview read the same stored column count, so they start in
    // agreement.
    hotseatColumns.setValue(
      App.ServiceLocatorKt.getPrefsManager().getHotseatColumns(LauncherPrefs.getInvariantDeviceProfile().numHotseatIcons));

    ((GridPreviewPreference)this.hotseatPreview.getValue()).setGridSize(
      1,
        App.ServiceLocatorKt.getPrefsManager().getHotseatColumns(LauncherPrefs.getInvariantDeviceProfile().numHotseatIcons)
    );

    // The hotseat preview is sized as one row by that column count, using the same (rows, columns)
    // order as the other previews.
    SeekBarPreference hotseatPages = (SeekBarPreference) findPreference("pref_hotseat_pages");
    Intrinsics.checkNotNull(hotseatPages);

    // Reads the raw key directly with a default of 1, so the bar shows one page when nothing is
    // stored; no change listener is attached here.
    hotseatPages
      .setValue(App.ServiceLocatorKt
        .getPrefsManager()
        .prefs
        .getInt("pref_hotseat_pages", 1));

    SeekBarPreference columns = (SeekBarPreference) findPreference("pref_desktop_columns");
    Intrinsics.checkNotNull(columns);

    SeekBarPreference rows = (SeekBarPreference) findPreference("pref_desktop_rows");
    Intrinsics.checkNotNull(rows);

    columns.setOnPreferenceChangeListener(this.desktopSeekListener);
    rows.setOnPreferenceChangeListener(this.desktopSeekListener);

    // These two values feed the preview below, so it matches what the bars display.
    int columnValue = App.ServiceLocatorKt.getPrefsManager().getDesktopColumns(LauncherPrefs.getInvariantDeviceProfile().numColumns);
    int rowValue = App.ServiceLocatorKt.getPrefsManager().getDesktopRows(LauncherPrefs.getInvariantDeviceProfile().numRows);

    columns.setValue(App.ServiceLocatorKt.getPrefsManager().getDesktopColumns(LauncherPrefs.getInvariantDeviceProfile().numColumns));
    rows.setValue(rowValue);

    ((GridPreviewPreference)this.desktopPreview.getValue()).setGridSize(rowValue, columnValue);

    SeekBarPreference drawerColumns = (SeekBarPreference) findPreference("pref_drawer_columns");
    Intrinsics.checkNotNull(drawerColumns);

    SeekBarPreference drawerRows = (SeekBarPreference) findPreference("pref_drawer_rows");
    Intrinsics.checkNotNull(drawerRows);

    drawerColumns.setOnPreferenceChangeListener(this.drawerSeekListener);
    drawerRows.setOnPreferenceChangeListener(this.drawerSeekListener);

    // Drawer columns take no device-profile argument, unlike drawer rows, which are given the
    // desktop profile's row count.
    int driverColumnValue = App.ServiceLocatorKt.getPrefsManager().getDefaultDrawerColumns();
    int driverRowValue = App.ServiceLocatorKt.getPrefsManager().getDrawerRows(LauncherPrefs.getInvariantDeviceProfile().numRows);

    drawerColumns.setValue(driverColumnValue);
    // After the drawer preview is sized, all three previews are made non-interactive, so they only
    // display the grid.
    drawerRows.setValue(driverRowValue);

    ((GridPreviewPreference)this.drawerPreview.getValue()).setGridSize(driverRowValue, driverColumnValue);

    ((GridPreviewPreference)this.desktopPreview.getValue()).setInteractive(false);
    ((GridPreviewPreference)this.drawerPreview.getValue()).setInteractive(false);
    ((GridPreviewPreference)this.hotseatPreview.getValue()).setInteractive(false);
  }
}
