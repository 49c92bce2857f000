package com.android.launcher3;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

/** "No" in the confirm dialog of a swiped drawer folder: the row slides back and is kept. */
public final class CancelClickHandler implements DialogInterface.OnClickListener {
    public final DrawerFolderFragment.FolderItemCallback callback;
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public CancelClickHandler(DrawerFolderFragment.FolderItemCallback callback, int kind,
                              RecyclerView.ViewHolder holder) {
        this.callback = callback;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Binding the row again undoes the swipe offset.
        callback.outer.folderAdapter.notifyItemChanged(holder.getBindingAdapterPosition());
        dialog.dismiss();
    }
}
