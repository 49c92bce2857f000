/*
 * Holds the backup screen's views in final fields: the apply button with its progress bar, a
 * bottom sheet, three checkboxes, a preview image and a title text field. The constructor stores
 * each argument unchanged and checks nothing, so a null passed in stays null.
 */
package com.android.launcher3;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/** The views of layout backup_activity, looked up once by BackupActivity. */
public final class BackupBinding {
    public final RelativeLayout root;
    public final TextView applyButton;
    public final ProgressBar applyProgress;
    public final LinearLayout bottomSheet;
    public final CheckBox homescreenCheckbox;
    public final CheckBox settingsCheckbox;
    public final CheckBox wallpaperCheckbox;
    public final ImageView previewImage;
    public final TextInputEditText title;

    /**
     * The three CheckBox parameters share a type, so their order (homescreen, settings, wallpaper)
     * must match at the call site or the fields mix up without a compile error.
     */
    public BackupBinding(RelativeLayout root, TextView applyButton, ProgressBar applyProgress,
            LinearLayout bottomSheet, CheckBox homescreenCheckbox, CheckBox settingsCheckbox,
            CheckBox wallpaperCheckbox, ImageView previewImage, TextInputEditText title) {
        this.root = root;
        this.applyButton = applyButton;
        this.applyProgress = applyProgress;
        this.bottomSheet = bottomSheet;
        this.homescreenCheckbox = homescreenCheckbox;
        this.settingsCheckbox = settingsCheckbox;
        this.wallpaperCheckbox = wallpaperCheckbox;
        this.previewImage = previewImage;
        this.title = title;
    }
}
