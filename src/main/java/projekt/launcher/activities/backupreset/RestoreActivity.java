/*
 * Shows a backup, picked by the URI in the launching intent, on a restore screen and hands it to
 * the restore code. onCreate inflates the layout and checks that each required view is present,
 * then builds the binding. It reads the intent's URI as a DocumentFile, sets up a custom action
 * bar titled with the backup's name, wires the apply button to a ClickDispatcher carrying the
 * backup, and starts loading the backup's contents on a background coroutine. The back key and the
 * toolbar's home item both leave through exitRestore.
 */
package projekt.launcher.activities.backupreset;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.android.launcher3.ActivityThemeController;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ActivityRestoreBinding;
import com.android.launcher3.BackupLayoutBinding;
import com.android.launcher3.ClickDispatcher;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.MainActivity;
import com.android.launcher3.RestoreItemLoaderKt;

import projekt.launcher.R;

public final class RestoreActivity extends MainActivity {

    public static final int FLAG_NONE;
    public boolean isApplyPending;
    public boolean isPreviewLoaded;
    public boolean isRestoreRunning;
    /**
     * Assigned in onCreate only after every required child view is found; if one is missing,
     * onCreate throws before this is set.
     */
    public ActivityRestoreBinding binding;

    static {
        FLAG_NONE = 0;
    }

    @Override // com.android.launcher3.MainActivity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The shared thumbnail waits until the backup's preview is shown.
        postponeEnterTransition();
        // The theme calls come before the layout is inflated below, so they are in place when the
        // views are created.
        ActivityThemeController themeController = new ActivityThemeController(this);
        themeController.applyActivityTheme();
        themeController.applySystemBarTheme();
        View inflate = getLayoutInflater().inflate(R.layout.restore_activity, null, false);
        // i2 always holds the ID about to be looked up, so when a lookup returns null the
        // exception at the end names that view; for example, a missing checkbox_settings leaves i2
        // at R.id.checkbox_settings.
        int i2 = R.id.backup_apply;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.backup_apply);
        if (textView != null) {
            i2 = R.id.backup_progress;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(inflate, R.id.backup_progress);
            if (progressBar != null) {
                i2 = R.id.bottom_sheet;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.bottom_sheet);
                if (linearLayout != null) {
                    i2 = R.id.checkbox_homescreen;
                    CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkbox_homescreen);
                    if (checkBox != null) {
                        i2 = R.id.checkbox_settings;
                        CheckBox checkBox2 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkbox_settings);
                        if (checkBox2 != null) {
                            i2 = R.id.checkbox_wallpaper;
                            CheckBox checkBox3 = (CheckBox) ViewBindings.findChildViewById(inflate, R.id.checkbox_wallpaper);
                            if (checkBox3 != null) {
                                i2 = R.id.preview_image;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.preview_image);
                                if (imageView != null) {
                                    // The layout's root element must be a RelativeLayout, or this
                                    // cast throws ClassCastException.
                                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                    this.binding = new ActivityRestoreBinding(relativeLayout, textView, progressBar, checkBox, checkBox2, checkBox3, imageView);
                                    setContentView(relativeLayout);
                                    Uri data = getIntent().getData();
                                    // The screen needs a backup URI; without one this throws
                                    // before the action bar, apply button or loading is set up.
                                    Intrinsics.checkNotNull(data);
                                    DocumentFile backupDirectory = DocumentFile.fromSingleUri(this, data);
                                    ActionBar actionBar = getSupportActionBar();
                                    // Without an action bar the toolbar, back button and title
                                    // are not set up, but the apply button and item loading
                                    // below still are.
                                    if (actionBar != null) {
                                        LauncherUtilsKt.applyToolbarTheme(this, actionBar);
                                        // Turns on display option 4 (home as up) and records that
                                        // it was set; every other display option stays as it was.
                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                        actionBar.setDisplayShowCustomEnabled(true);
                                        actionBar.setDisplayShowTitleEnabled(false);
                                        BackupLayoutBinding inflate2 = BackupLayoutBinding.inflate(getLayoutInflater());
                                        inflate2.backButton.setOnClickListener(new ActionClickListener(2, this));
                                        TextView textView2 = inflate2.title;
                                        // The title strips every ".backup" from the name,
                                        // case-sensitively because ignoreCase is false, so
                                        // "home.backup" shows as "home".
                                        String name = backupDirectory.getName();
                                        Intrinsics.checkNotNull(name);
                                        textView2.setText(StringsKt.replace(name, ".backup", "", false));
                                        actionBar.setCustomView(inflate2.root);
                                    }
                                    ActivityRestoreBinding activityRestoreBinding = this.binding;
                                    // binding was given a new object a few lines up, so this check
                                    // always passes.
                                    if (activityRestoreBinding != null) {
                                        activityRestoreBinding.applyButton.setOnClickListener(new ClickDispatcher(this, 1, backupDirectory));
                                        // The load runs on the IO dispatcher inside the activity's
                                        // lifecycle scope, so it is cancelled when the activity is
                                        // destroyed; onCreate returns at once without waiting for
                                        // it.
                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> RestoreItemLoaderKt.loadItem(this, backupDirectory, continuation));
                                        return;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * Leaves the screen, returning the shared thumbnail to the backup list.
     */
    public final void exitRestore() {
        supportFinishAfterTransition();
    }

    /**
     * Closes the screen once the restore has run; the launcher restarts on its own.
     */
    public final void completeRestore() {
        finish();
    }

    /**
     * Closes the screen when the backup has nothing to restore.
     */
    public final void finishRestore() {
        finish();
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // Routing back through exitRestore returns the shared thumbnail with the transition
        // instead of just finishing.
        exitRestore();
    }

    @Override // com.android.launcher3.MainActivity, android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menu");
        // Only the home (up) item closes the screen, yet true is returned for every item, so all
        // items count as handled here.
        if (menuItem.getItemId() == android.R.id.home) {
            exitRestore();
        }
        return true;
    }
}
