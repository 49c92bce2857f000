package projekt.launcher.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.UserHandle;

import com.android.launcher3.AppFilter;
import com.android.launcher3.G036ofsGEbQqJ5lbkRX4bl;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.LauncherModel;
import com.android.launcher3.compat.UserManagerCompat;
import com.android.launcher3.LauncherPrefs;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;

/**
 * An app is shown only if its flattened component name is in neither hide set and it is not this
 * launcher's own activity.
 */
public final class CustomAppFilter extends AppFilter {

    public final ComponentName launcherComponent;

    public CustomAppFilter(Context context) {
        launcherComponent = new ComponentName(context, ProjektLauncher.class);
    }

    @Override
    public final boolean shouldShowApp(ComponentName componentName) {
        // A missing key yields an empty set, so nothing is hidden by default. Entries must match
        // flattenToString() form, e.g. "pkg/pkg.Activity".
        Set<String> allApps = App.ServiceLocatorKt.getDefaultPrefs().getStringSet("all_apps_hide", Collections.emptySet());
        if (allApps.contains(componentName.flattenToString())) {
            return false;
        }
        Set<String> allDashboards = App.ServiceLocatorKt.getDefaultPrefs().getStringSet("all_dashboards_hide", Collections.emptySet());
        return (allDashboards.contains(componentName.flattenToString()) || componentName.equals(launcherComponent)) ? false : true;
    }


    public static final class HiddenAppsUpdater {
        public static void setAppHidden(Context context, String comp, boolean isHide) {
            try {
                LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
                Set<String> allApps = App.ServiceLocatorKt.getDefaultPrefs().getStringSet("all_apps_hide", Collections.emptySet());
                // Edit a copy, because the set returned by getStringSet must not be modified in
                // place.
                Set<String> set = new LinkedHashSet<String>(allApps);
                // Adding an entry that is already present, or removing one that is absent, leaves
                // the stored set unchanged.
                if (isHide) {
                    set.add(comp);
                } else {
                    set.remove(comp);
                }
                SharedPreferences.Editor editor = prefsManager.prefs.edit();
                editor.putStringSet("all_apps_hide", set);
                // commit() writes synchronously and returns before the model is touched below.
                editor.commit();
                LauncherAppState appState = LauncherAppState.RMrdetowljRvhTk();
                if (appState != null) {
                    LauncherModel model = appState.dFLTl06Itf9k;
                    if (model != null) {
                        model.dFLTl06Itf9k(-1);
                    }
                }
            } catch (UnsupportedOperationException e) {
            }
            // Runs even when the update above threw UnsupportedOperationException, so profiles are
            // reloaded either way.
            reloadAllProfiles(context);
        }


        // Queues a model update task for every user profile so the app lists get rebuilt.
        public static void reloadAllProfiles(Context context) {
            LauncherModel model = LauncherAppState.dFLTl06Itf9k(context).dFLTl06Itf9k;
            for (UserHandle userHandle : UserManagerCompat.getInstance(context).getUserProfiles()) {
                // One task per user profile, so every profile's list is rebuilt.
                model.HST5E3IJSo4LUTMir(new G036ofsGEbQqJ5lbkRX4bl(8, userHandle));
            }
        }


    }

    /**
     * Same copy, edit and commit as setAppHidden, but for the dashboard set and without the
     * exception guard.
     */
    public static final void setDashboardHidden(Launcher launcher, String comp, boolean isHide) {
        LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        Set<String> allDashboards = prefs.prefs.getStringSet("all_dashboards_hide", Collections.emptySet());
        Set<String> set = new LinkedHashSet<String>(allDashboards);
        if (isHide) {
            set.add(comp);
        } else {
            set.remove(comp);
        }
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putStringSet("all_dashboards_hide", set);
        editor.commit();
        HiddenAppsUpdater.reloadAllProfiles(launcher);

    }
}
