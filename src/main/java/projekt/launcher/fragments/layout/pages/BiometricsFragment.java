package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.BaseAppChooserFragment;
import com.android.launcher3.ListUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import projekt.launcher.App;

/**
 * App chooser whose picks are stored under "locked_apps" as flattened component strings.
 */
public final class BiometricsFragment extends BaseAppChooserFragment {
    @Override
    public void onAppsLoaded(ArrayList apps) {
        final var prefs = App.ServiceLocatorKt.getPrefsManager();
        final var appSet = new ArrayList<String>(ListUtils.copyList(apps));

        for (final var app : (ArrayList<LauncherActivityInfo>) apps) {
            appSet.add(app.getComponentName().flattenToString());
        }

        // commit() writes synchronously, so the set is stored before the page is popped below.
        final var editor = prefs.sharedPreferences.edit();
        editor.putStringSet("locked_apps", new LinkedHashSet<>(appSet));
        editor.commit();

        LgzevvMjCrmYdQVobg1K92YDjAM1().onBackPressed();
    }

    @Override
    public List<String> getAllowedPackages() {
        final var prefs = App.ServiceLocatorKt.getPrefsManager();
        // A missing key yields an empty set, which makes an empty list.
        final var components = prefs.sharedPreferences.getStringSet("locked_apps", new LinkedHashSet<>());

        final var list = new ArrayList<String>(ListUtils.copyList(components));
        // Each stored string must parse as a component name, or getPackageName() hits null.
        for (String cn : components) {
            list.add(ComponentName.unflattenFromString(cn).getPackageName());
        }

        return list;
    }
}
