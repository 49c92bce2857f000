/*
 * Bundles the restore screen's views into final fields for direct access; the constructor stores
 * each argument unchanged and checks nothing, so a null passed in stays null.
 */
package com.android.launcher3;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of layout restore_activity, looked up once by RestoreActivity. */
public final class ActivityRestoreBinding {
    public final RelativeLayout root;
    public final TextView applyButton;
    public final ProgressBar applyProgress;
    public final CheckBox homescreenCheckbox;
    public final CheckBox settingsCheckbox;
    public final CheckBox wallpaperCheckbox;
    public final ImageView previewImage;

    /**
     * The three CheckBox parameters share a type, so their order (homescreen, settings, wallpaper)
     * must match at the call site or the fields mix up without a compile error.
     */
    public ActivityRestoreBinding(RelativeLayout root, TextView applyButton, ProgressBar applyProgress,
            CheckBox homescreenCheckbox, CheckBox settingsCheckbox, CheckBox wallpaperCheckbox,
            ImageView previewImage) {
        this.root = root;
        this.applyButton = applyButton;
        this.applyProgress = applyProgress;
        this.homescreenCheckbox = homescreenCheckbox;
        this.settingsCheckbox = settingsCheckbox;
        this.wallpaperCheckbox = wallpaperCheckbox;
        this.previewImage = previewImage;
    }
}
