/*
 * Lets the user pick which apps the drawer hides, and stores the choice as flattened component
 * strings under all_apps_hide in the launcher prefs. getAllowedComponents unflattens the stored
 * set to preselect those apps in the chooser. onAppsLoaded replaces the stored set with the new
 * choice and commits it. It then asks the launcher model to force a reload before leaving the
 * screen.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.ComponentName;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;

import com.android.launcher3.BaseAppChooserFragment;
import com.android.launcher3.ContextComponent;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.LauncherPrefs;
import com.android.launcher3.LauncherModel;
import java.util.Collections;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import projekt.launcher.App;

/**
 * Fragment that allows the user to hide certain
 * apps from the app drawer.
 */
public final class HiddenAppsFragment extends BaseAppChooserFragment {

    @Override
    public final void onAppsLoaded(ArrayList apps) {
        // Store all hidden apps as string
        final ArrayList<String> hiddenApps = new ArrayList<>(apps.size());
        for (final LauncherActivityInfo app : (ArrayList<LauncherActivityInfo>) apps) {
            hiddenApps.add(app.getComponentName().flattenToString());
        }
        // Set the flattened apps
        final var packages = new LinkedHashSet<>(hiddenApps);
        final LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        final SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.putStringSet("all_apps_hide", packages);
        // commit writes synchronously, so the new set is saved before the reload below is
        // requested.
        editor.commit();
        // Refresh the launcher
        final ContextComponent context = ContextComponent.getInstance();
        // Either the component or its model may be absent; in that case only the prefs change and
        // no reload is triggered.
        if (context != null) {
            final LauncherModel model = context.launcherAppState.model;
            if (model != null) model.forceReload(-1);
        }
        // Pop the fragment
        requireActivity().onBackPressed();
    }

    @Override
    public final List<ComponentName> getAllowedComponents() {
        final LauncherPrefs prefs = App.ServiceLocatorKt.getPrefsManager();
        final Set<String> hiddenApps = prefs.prefs.getStringSet("all_apps_hide", Collections.emptySet());
        Intrinsics.checkNotNull(hiddenApps);
        final ArrayList<ComponentName> selectedApps = new ArrayList<>(hiddenApps.size());
        for (final String app : hiddenApps) {
            selectedApps.add(ComponentName.unflattenFromString(app));
        }
        return selectedApps;
    }
}
