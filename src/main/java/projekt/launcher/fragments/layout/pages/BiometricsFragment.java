/*
 * Saves the apps picked in the chooser as flattened component names under the locked_apps
 * preference, then leaves the page; getAllowedPackages reads that set back and returns only the
 * package part of each name.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.BaseAppChooserFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import projekt.launcher.App;

public final class BiometricsFragment extends BaseAppChooserFragment {
    @Override
    public void onAppsLoaded(ArrayList apps) {
        final var prefs = App.ServiceLocatorKt.getPrefsManager();
        final var appSet = new ArrayList<String>(apps.size());

        for (final var app : (ArrayList<LauncherActivityInfo>) apps) {
            appSet.add(app.getComponentName().flattenToString());
        }

        final var editor = prefs.prefs.edit();
        // The stored set is replaced, not merged. A LinkedHashSet keeps the order in which apps
        // were picked and drops repeated components.
        editor.putStringSet("locked_apps", new LinkedHashSet<>(appSet));
        // commit writes synchronously, so the set is already stored when onBackPressed leaves the
        // page.
        editor.commit();

        requireActivity().onBackPressed();
    }

    @Override
    public List<String> getAllowedPackages() {
        final var prefs = App.ServiceLocatorKt.getPrefsManager();
        final var components = prefs.prefs.getStringSet("locked_apps", new LinkedHashSet<>());

        final var list = new ArrayList<String>(components.size());
        for (String cn : components) {
            // Only the package part is kept, so two locked activities from one package give that
            // package twice.
            list.add(ComponentName.unflattenFromString(cn).getPackageName());
        }

        return list;
    }
}
