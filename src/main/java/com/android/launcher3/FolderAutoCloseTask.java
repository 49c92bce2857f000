/*
 * Runnable that closes the given folder when it holds at most one item, e.g. one or zero;
 * otherwise it leaves the folder open.
 */
package com.android.launcher3;

import com.android.launcher3.folder.Folder;

public final class FolderAutoCloseTask implements Runnable {
    public final Folder folder;

    public FolderAutoCloseTask(Folder folder) {
        this.folder = folder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Folder folder = this.folder;
        if (folder.getItemCount() <= 1) {
            folder.closeFolder();
        }
    }
}
