/*
 * Opens the settings screens through SettingsTest and clicks paired switches to check that
 * WidgetSwitchListener updates the partner switch and the stored value. Each test sets both
 * switches to a known start state before clicking, and clearPreferences wipes every default
 * preference afterwards.
 */
package projekt.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import com.android.launcher3.LauncherPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import projekt.launcher.activities.SettingsActivity;

/** The paired switches of the widget settings keep each other in step through WidgetSwitchListener. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetSwitchTest {

    @Before
    public void usePreferencesOfThisTest() {
        // A new LauncherPrefs is built on this test's application, so App does not keep one made
        // for an earlier test.
        App.preferencesLazy.value = new LauncherPrefs(RuntimeEnvironment.getApplication());
    }

    @After
    public void clearPreferences() {
        SharedPreferences prefs = App.ServiceLocatorKt.getDefaultPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        // Every key is removed, not just the two read here, since the listeners may store other
        // keys as well.
        for (String key : prefs.getAll().keySet()) {
            editor.remove(key);
        }
        editor.commit();
    }

    @Test
    public void turningTheSmartspaceDateOnTurnsTheTimeOffAndStoresIt() {
        SettingsActivity activity = SettingsTest.openSettings();
        PreferenceFragmentCompat smartspace = SettingsTest.open(activity, R.id.smartspace);
        SwitchPreference date = smartspace.findPreference("pref_smartspace_show_date");
        SwitchPreference time = smartspace.findPreference("pref_smartspace_show_time");
        date.setChecked(false);
        time.setChecked(true);

        // Turns the date on; the listener turns the time off.
        date.performClick();

        assertTrue(date.isChecked());
        assertFalse(time.isChecked());
        // The default here is true, so only a stored false passes this check.
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_smartspace_show_time", true));
    }

    @Test
    public void turningOneSearchBarLogoOnDisablesTheOther() {
        SettingsActivity activity = SettingsTest.openSettings();
        PreferenceFragmentCompat qsb = SettingsTest.open(activity, R.id.qsb);
        SwitchPreference colored = qsb.findPreference("pref_show_search_bar_colored_g");
        SwitchPreference original = qsb.findPreference("pref_show_search_bar_original_g");
        colored.setChecked(false);
        original.setChecked(false);
        // Original starts enabled so the click is seen to disable it.
        original.setEnabled(true);

        colored.performClick();

        assertTrue(colored.isChecked());
        assertFalse(original.isEnabled());

        // The second click turns colored off again, and original is enabled again.
        colored.performClick();

        assertTrue(original.isEnabled());
    }
}
