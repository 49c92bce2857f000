package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import projekt.launcher.R;

/** The toolbar header of the backup screens (layout backup_layout): a back button and a title. */
public final class BackupLayoutBinding {
    public final RelativeLayout root;
    public final ImageView backButton;
    public final TextView title;

    private BackupLayoutBinding(RelativeLayout root, ImageView backButton, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
    }

    /** Inflates the header without a parent; a layout missing one of the views throws. */
    public static BackupLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.backup_layout, null, false);
        int id = R.id.back;
        ImageView backButton = ViewBindings.findChildViewById(view, id);
        if (backButton != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title != null) {
                return new BackupLayoutBinding((RelativeLayout) view, backButton, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
