/*
 * Keeps the card of one backup row together with its date label, thumbnail image and title label.
 * Each is a final field set once by the constructor.
 */
package com.android.launcher3;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** The views of one backup_select_item row in the backup list. */
public final class BackupItemBinding {
    public final MaterialCardView root;
    public final TextView date;
    public final ImageView thumbnail;
    public final TextView title;

    /**
     * Stores the views as given without checking any for null.
     */
    public BackupItemBinding(MaterialCardView root, TextView date, ImageView thumbnail, TextView title) {
        this.root = root;
        this.date = date;
        this.thumbnail = thumbnail;
        this.title = title;
    }
}
