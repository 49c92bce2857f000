/*
 * Handles clicks on preferences shown by HomeFragment and picks its action by the index given at
 * construction. Index 0 opens the backup-and-reset screen, but shows a dialog instead when no
 * backup document is set. Index 1 opens the app's store listing, index 2 navigates to the
 * animations screen, and any other index navigates to the widget screen. Every branch returns
 * false from onPreferenceClick.
 */
package com.android.launcher3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.HomeFragment;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    /**
     * Selects the action onPreferenceClick runs: 0, 1 or 2, and any other value, negatives
     * included, goes to the widget screen.
     */
    public final int index;
    /**
     * Supplies the settings activity, the context and the navigation controller that the branches
     * use.
     */
    public final HomeFragment fragment;

    public PreferenceClickHandler(HomeFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override  // androidx.preference.Preference$OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference pref) {
        int which = this.index;
        HomeFragment fragment = this.fragment;
        switch(which) {
            case 0: {
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(pref, "it");
                ProfileBackupUtils profileBackupUtils = ProfileBackupUtils.INSTANCE;
                SettingsActivity activity = fragment.getSettingsActivity();
                profileBackupUtils.getClass();
                // Without a chosen backup location, ask the user to pick one first.
                if(ProfileBackupUtils.getBackupDocument(activity) == null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getSettingsActivity());
                    builder.setTitle(R.string.profile_select_location_dialog_title);
                    builder.setMessage(R.string.profile_select_location_dialog_message);
                    // The OK handler is built with the fragment, so it can act on it once the
                    // dialog closes.
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener2(3, fragment));
                    builder.setNegativeButton(android.R.string.cancel, new DismissListenerAdapter(2));
                    builder.show();
                    // This path returns before the backup screen is launched.
                    return false;
                }
                int defaultState = BackupResetActivity.DEFAULT_STATE;
                // Reached only when a backup document was found for the settings activity.
                BackupResetActivity.BackupResetLauncher.launch(fragment.requireContext());
                return false;
            }
            case 1: {
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(pref, "it");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + fragment.getSettingsActivity().getPackageName()));
                try {
                    fragment.startActivity(intent);
                } catch(ActivityNotFoundException e) {
                    // No store app is installed; nothing to open.
                }
                // The result is false whether or not an activity was found.
                return false;
            }
            case 2: {
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(pref, "it");
                NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_animationsFragment, null);
                return false;
            }
            default: {
                String[] tabKeys = HomeFragment.tabKeys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(pref, "it");
                // Reached by every index other than 0, 1 and 2.
                NavHostFragment.findNavController(fragment).navigate(R.id.action_homeFragment_to_widgetFragment, null);
                return false;
            }
        }
    }
}
