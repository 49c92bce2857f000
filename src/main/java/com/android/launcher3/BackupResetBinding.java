/*
 * Gathers the nine views of the backup-and-reset screen into one holder. These are the root
 * layout, a floating menu with backup, browse and import buttons, the backup list with its empty
 * placeholder and progress spinner, and a shade image. Every field is final and only the
 * constructor sets them, so the holder keeps the views it was built with.
 */
package com.android.launcher3;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import me.msfjarvis.floatingactionbutton.FloatingActionsMenu;
import me.msfjarvis.floatingactionbutton.LabeledFloatingActionButton;

/** The views of layout backup_reset_activity, looked up once by BackupResetActivity. */
public final class BackupResetBinding {
    public final CoordinatorLayout root;
    public final LabeledFloatingActionButton backupButton;
    public final LabeledFloatingActionButton browseButton;
    public final FloatingActionsMenu menu;
    public final LabeledFloatingActionButton importButton;
    public final TextView noBackupsPlaceholder;
    public final ProgressBar progressCircular;
    public final RecyclerView recyclerView;
    public final ImageView shade;

    /**
     * Takes the views in field order and checks none of them, so a null argument shows up only
     * when that field is used.
     */
    public BackupResetBinding(CoordinatorLayout root, LabeledFloatingActionButton backupButton,
            LabeledFloatingActionButton browseButton, FloatingActionsMenu menu,
            LabeledFloatingActionButton importButton, TextView noBackupsPlaceholder,
            ProgressBar progressCircular, RecyclerView recyclerView, ImageView shade) {
        this.root = root;
        this.backupButton = backupButton;
        this.browseButton = browseButton;
        this.menu = menu;
        this.importButton = importButton;
        this.noBackupsPlaceholder = noBackupsPlaceholder;
        this.progressCircular = progressCircular;
        this.recyclerView = recyclerView;
        this.shade = shade;
    }
}
