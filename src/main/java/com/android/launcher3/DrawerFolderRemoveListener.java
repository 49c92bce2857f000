/*
 * Dialog click handler that removes a drawer entry from the fragment's data source and saves the
 * tabs. It then reloads tabs and folders and resets to -1 every folder whose tab id no longer
 * exists.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerFolderRemoveListener implements DialogInterface.OnClickListener {
    public final DrawerTabFragment fragment;
    public final DrawerFolderInfo folder;

    @Override
    public final void onClick(DialogInterface di, int i) {
        fragment.getDataSource().remove(folder);
        fragment.saveTabs();
        // -1 counts as valid because broken references are reset to it, so folders already set to
        // -1 are never counted as changed.
        HashSet<Integer> validIds = new HashSet<>();
        validIds.add(-1);
        // Tabs are read after saveTabs has run.
        for (DrawerFolderInfo tab : LauncherUtilsKt.loadDrawerTabs()) validIds.add(tab.tabId);

        // check all folders for broken references
        List<DrawerFolderInfo> folders = LauncherUtilsKt.loadDrawerFolders();
        boolean updatedList = false;
        // The loop variable hides the folder field; inside the loop it refers to each stored
        // folder.
        for (DrawerFolderInfo folder : folders) {
            if (!validIds.contains(folder.tabIdForFolder)) {
                folder.tabIdForFolder = -1;
                updatedList = true;
            }
        }
        // Folders are written back under drawer_folders with a synchronous commit, and only when
        // at least one reference changed.
        if (updatedList) {
            String json = LauncherUtilsKt.createListenerFreeGson().toJson(folders);
            LauncherPrefs prefsManager = App.ServiceLocatorKt.getPrefsManager();
            SharedPreferences.Editor editor = prefsManager.prefs.edit();
            editor.putString("drawer_folders", json);
            editor.commit();
        }
    }

    public DrawerFolderRemoveListener(DrawerTabFragment fragment, DrawerFolderInfo folderInfo) {
        this.fragment = fragment;
        this.folder = folderInfo;
    }
}
