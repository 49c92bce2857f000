/*
 * Handles the positive button of the rename dialog for one drawer tab, keeping the tab, the
 * dialog's binding, the tab screen and the row's position as they were when the dialog was built.
 */
package com.android.launcher3;

import android.content.DialogInterface;
import android.widget.EditText;

import projekt.launcher.fragments.layout.pages.DrawerTabFragment;
import projekt.launcher.providers.DrawerFolderInfo;

// OK of the rename dialog: gives the tab the typed name, rebinds its row and saves the tabs.
public final class RenameTabConfirmListener implements DialogInterface.OnClickListener {
    public final DrawerFolderInfo tab;
    public final DialogBinding binding;
    public final DrawerTabFragment fragment;
    public final int position;

    public RenameTabConfirmListener(DrawerFolderInfo tab, DialogBinding binding, DrawerTabFragment fragment, int position) {
        this.tab = tab;
        this.binding = binding;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The title is set before the row is notified, so the rebound row shows the new name; an
        // empty field gives an empty title.
        tab.title = ((EditText) binding.editText).getText().toString();
        fragment.getDataSource().notifyItemChanged(position);
        // Saving comes last, so the stored tabs hold the new title.
        fragment.saveTabs();
    }
}
