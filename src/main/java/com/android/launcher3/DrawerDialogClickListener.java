/*
 * Turns a dialog click into a new drawer entry titled from the dialog's text input. The mode fixed
 * at construction picks the path and how host and arg are cast: 0 means a folder page with an
 * EditText, anything else a tab page with a binding. Both paths add the entry, refresh the page
 * and dismiss the dialog.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.widget.EditText;

import projekt.launcher.App;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

public final class DrawerDialogClickListener implements DialogInterface.OnClickListener {

    public final androidx.fragment.app.Fragment host;
    public final int mode;
    public final Object arg;

    public DrawerDialogClickListener(androidx.fragment.app.Fragment host, Object arg, int mode) {
        this.mode = mode;
        this.host = host;
        this.arg = arg;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Create a new drawer folder titled with the entered text.
                DrawerFolderFragment fragment = (DrawerFolderFragment) host;
                EditText text = (EditText) arg;
                DrawerFolderInfo info = new DrawerFolderInfo();
                info.setTitle(text.getText().toString());
                fragment.folders.add(info);
                // Saves the folder after adding it to the list, then notifies the adapter so the
                // list redraws.
                fragment.saveFolder(info);
                fragment.folderAdapter.notifyDataSetChanged();
                fragment.refreshPage();
                dialog.dismiss();
                break;
            }

            default: {
                // Create a new drawer tab with the next free tab id.
                DrawerTabFragment fragment = (DrawerTabFragment) host;
                DialogBinding binding = (DialogBinding) arg;
                DrawerFolderInfo info = new DrawerFolderInfo();
                info.setTitle(((EditText) binding.input).getText().toString());
                // The stored counter defaults to 100, so the first tab gets id 101; writing it
                // back makes the next one 102.
                int tabId = App.ServiceLocatorKt.getDefaultPrefs().getInt("last_drawer_tab_id", 100) + 1;
                App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("last_drawer_tab_id", tabId).apply();
                info.tabId = tabId;
                // Position equals the current count, which appends the tab: with 3 tabs it gets
                // position 3.
                info.position = fragment.getDataSource().size();
                fragment.getDataSource().addAll(new DrawerFolderInfo[]{info});
                fragment.refreshPage();
                dialog.dismiss();
                break;
            }
        }
    }
}
