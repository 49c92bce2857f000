/*
 * One listener class serves several home settings entries. classId, fixed at construction, picks
 * the branch onPreferenceClick runs: changing the default home app, showing the upgrade dialog or
 * moving to a sub-screen. The same class also receives the folder picked for backups through
 * onUriSelected, saves its path and then opens the backup and reset screen. Every branch works on
 * the HomeFragment given to the constructor.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.preference.Preference;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.ProjektDummyLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.HomeFragment;

public final class HomeSettingsClickListener2 implements Preference.OnPreferenceClickListener, ValueSupplier {
    public final HomeFragment fragment;
    /**
     * 0 changes the home app, 1 shows the upgrade dialog, 2 opens integrations, and any other
     * value opens the interface screen.
     */
    public final int classId;

    public HomeSettingsClickListener2(HomeFragment fragment, int i) {
        this.classId = i;
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        int i = this.classId;
        HomeFragment fragment = this.fragment;
        switch (i) {
            case 0:
                String[] strArr = HomeFragment.tabKeys;
                Fragment0.checkNotNullParameter(fragment, "this$0");
                Fragment0.checkNotNullParameter(preference, "it");
                // With the flag set, the system preferred-apps settings page opens directly, but
                // only on API 24 or later; on older releases this branch does nothing.
                if (FeatureFlags.useNewSettings) {
                    if (MathUtils.isAtLeastApi24) {
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$PreferredListSettingsActivity"));
                        fragment.startSettingsIntent(intent);
                    }
                } else {
                    // Briefly enable a dummy home activity so the system offers the home app chooser
                    ComponentName componentName = new ComponentName(fragment.getSettingsActivity(), ProjektDummyLauncher.class);
                    // State 1 enables the component, and flag 1 (DONT_KILL_APP) keeps this app's
                    // process alive through the change.
                    fragment.getPackageManager2().setComponentEnabledSetting(componentName, 1, 1);
                    Intent homeIntent = new Intent("android.intent.action.MAIN");
                    homeIntent.addCategory("android.intent.category.HOME");
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startSettingsIntent(homeIntent);
                    // State 0 returns the dummy activity to its manifest default right after the
                    // intent is sent, so it stays enabled only around that launch.
                    fragment.getPackageManager2().setComponentEnabledSetting(componentName, 0, 1);
                }
                return false;
            case 1:
                String[] strArr2 = HomeFragment.tabKeys;
                Fragment0.checkNotNullParameter(fragment, "this$0");
                Fragment0.checkNotNullParameter(preference, "it");
                MathUtils.showGetPlusDialog(fragment.getSettingsActivity());
                return false;
            case 2:
                String[] strArr3 = HomeFragment.tabKeys;
                Fragment0.checkNotNullParameter(fragment, "this$0");
                Fragment0.checkNotNullParameter(preference, "it");
                ContextColorUtils.getNavController(fragment).navigate(R.id.action_homeFragment_to_integrationsFragment, null);
                return false;
            default:
                String[] strArr4 = HomeFragment.tabKeys;
                Fragment0.checkNotNullParameter(fragment, "this$0");
                Fragment0.checkNotNullParameter(preference, "it");
                ContextColorUtils.getNavController(fragment).navigate(R.id.action_homeFragment_to_interfaceFragment, null);
                return false;
        }
    }

    @Override // com.android.launcher3.ValueSupplier
    public final void onUriSelected(Object obj) {
        Uri uri = (Uri) obj;
        String[] strArr = HomeFragment.tabKeys;
        Fragment0.checkNotNullParameter(this.fragment, "this$0");
        // A null Uri leaves the preferences untouched and opens nothing.
        if (uri != null) {
            // Keep read and write access to the chosen folder across restarts
            fragment.getSettingsActivity().getContentResolver().takePersistableUriPermission(uri, 3);
            HashSet hashSet = App.connectListeners;
            LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
            // Only the path part of the Uri is stored, so its scheme and authority are not kept in
            // backup_dir.
            String path = uri.getPath();
            SharedPreferences.Editor edit = prefsManager.prefs.edit();
            Fragment0.checkNotNullExpressionValue(edit, "editor");
            edit.putString("backup_dir", path);
            // commit writes synchronously, so backup_dir is saved before the backup and reset
            // activity is launched.
            edit.commit();
            int classInit = BackupResetActivity.classInit;
            BackupResetActivity.BackupResetLauncher.launch(fragment.createBackupResetArgs());
        }
    }
}
