/*
 * Handles the tab picker in a folder dialog: each selection looks up the chosen entry in the outer
 * fragment's tab list and compares its id with the folder's current tab id. A different id is
 * written straight into folderInfo and enables the dialog's OK button, while the same id disables
 * it.
 */
package projekt.launcher.fragments.layout.pages;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import projekt.launcher.providers.DrawerFolderInfo;

public final class FolderTabSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DrawerFolderInfo folderInfo;
    public final DrawerFolderFragment.FolderListAdapter host;
    public final AlertDialog dialog;

    public FolderTabSpinnerListener(DrawerFolderFragment.FolderListAdapter host,
                                    DrawerFolderInfo folderInfo,
                                    AlertDialog dialog) {
        this.host = host;
        this.folderInfo = folderInfo;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DrawerFolderInfo tab = (DrawerFolderInfo) host.outer.tabs.get(position);
        // A null entry maps to -1, so it counts as a match for a folder whose tabIdForFolder is
        // already -1.
        final int thisTab = tab != null ? tab.tabId : -1;
        if (thisTab != folderInfo.tabIdForFolder) {
            folderInfo.tabIdForFolder = thisTab;
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
