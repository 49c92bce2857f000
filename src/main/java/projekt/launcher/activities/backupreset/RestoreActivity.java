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

import com.android.launcher3.ActivityThemeController;
import com.android.launcher3.AnimatedToolbarController;
import com.android.launcher3.ActionClickListener;
import com.android.launcher3.ActivityRestoreBinding;
import com.android.launcher3.BackupDirectory;
import com.android.launcher3.BackupLayoutBinding;
import com.android.launcher3.ClickDispatcher;
import com.android.launcher3.CoroutineScopes;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.MainActivity;
import com.android.launcher3.MathUtils;
import com.android.launcher3.ResetScreenHost;
import com.android.launcher3.RestoreItemLoader;
import com.android.launcher3.RestoreTracker;
import com.android.launcher3.StringUtils;
import com.android.launcher3.i4ABrdkhTbsLu;

import projekt.launcher.R;

/**
 * Restore screen for one backup whose location arrives as the intent's data URI. Every view in the
 * binding must exist, or onCreate throws before any content is shown.
 */
public final class RestoreActivity extends MainActivity {

    public static final int FLAG_NONE;
    public boolean isApplyPending;
    public boolean isPreviewLoaded;
    public boolean isRestoreRunning;
    public ActivityRestoreBinding binding;

    static {
        FLAG_NONE = 0;
    }

    @Override // com.android.launcher3.MainActivity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int i = RestoreTracker.state;
        RestoreTracker.Companion.track(this);
        ActivityThemeController themeController = new ActivityThemeController(this);
        themeController.apply();
        themeController.applySystemBars();
        View inflate = getLayoutInflater().inflate(R.layout.restore_activity, null, false);
        // i2 is updated before each lookup so that the exception at the end names the first view
        // that could not be found.
        int i2 = R.id.backup_apply;
        TextView textView = (TextView) CoroutineScopes.findChildViewById(inflate, R.id.backup_apply);
        if (textView != null) {
            i2 = R.id.backup_progress;
            ProgressBar progressBar = (ProgressBar) CoroutineScopes.findChildViewById(inflate, R.id.backup_progress);
            if (progressBar != null) {
                i2 = R.id.bottom_sheet;
                LinearLayout linearLayout = (LinearLayout) CoroutineScopes.findChildViewById(inflate, R.id.bottom_sheet);
                if (linearLayout != null) {
                    i2 = R.id.checkbox_homescreen;
                    CheckBox checkBox = (CheckBox) CoroutineScopes.findChildViewById(inflate, R.id.checkbox_homescreen);
                    if (checkBox != null) {
                        i2 = R.id.checkbox_settings;
                        CheckBox checkBox2 = (CheckBox) CoroutineScopes.findChildViewById(inflate, R.id.checkbox_settings);
                        if (checkBox2 != null) {
                            i2 = R.id.checkbox_wallpaper;
                            CheckBox checkBox3 = (CheckBox) CoroutineScopes.findChildViewById(inflate, R.id.checkbox_wallpaper);
                            if (checkBox3 != null) {
                                i2 = R.id.preview_image;
                                ImageView imageView = (ImageView) CoroutineScopes.findChildViewById(inflate, R.id.preview_image);
                                if (imageView != null) {
                                    // The root of restore_activity must be a RelativeLayout; any
                                    // other root type makes this cast throw.
                                    RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                    this.binding = new ActivityRestoreBinding(relativeLayout, textView, progressBar, checkBox, checkBox2, checkBox3, imageView);
                                    setContentView(relativeLayout);
                                    Uri data = getIntent().getData();
                                    // Starting this screen without a data URI fails here, before
                                    // the backup is opened.
                                    Intrinsics.checkNotNull(data);
                                    BackupDirectory backupDirectory = new BackupDirectory(this, data);
                                    ResetScreenHost resetScreenHost = getResetScreenHost();
                                    // Without a reset screen host the toolbar, back button and
                                    // title are not set up, but the apply button and item loading
                                    // below still are.
                                    if (resetScreenHost != null) {
                                        MathUtils.setActionBar(this, resetScreenHost);
                                        // Turn on display option bit 4 and record that it was set.
                                        AnimatedToolbarController toolbarController = (AnimatedToolbarController) resetScreenHost;
                                        int displayOptions = toolbarController.toolbar.getDisplayOptions();
                                        toolbarController.homeAsUpSet = true;
                                        // Clearing bit 4 and then setting it leaves every other
                                        // display option bit as it was. For example, 8 becomes 12.
                                        toolbarController.toolbar.setDisplayOptions(displayOptions & ~4 | 4);
                                        resetScreenHost.prepareScreen();
                                        BackupLayoutBinding inflate2 = BackupLayoutBinding.inflate(getLayoutInflater());
                                        ((ImageView) inflate2.backButton).setOnClickListener(new ActionClickListener(2, this));
                                        TextView textView2 = (TextView) inflate2.title;
                                        String name = backupDirectory.getName();
                                        Intrinsics.checkNotNull(name);
                                        // The title shows the backup name with ".backup" taken
                                        // out, so "home.backup" reads as "home". A null name
                                        // throws.
                                        textView2.setText(StringUtils.replace(name, ".backup", ""));
                                        resetScreenHost.attachPreview((RelativeLayout) inflate2.root);
                                    }
                                    // binding was assigned above, so the throwing branch is there
                                    // only because the field is nullable.
                                    ActivityRestoreBinding activityRestoreBinding = this.binding;
                                    if (activityRestoreBinding != null) {
                                        activityRestoreBinding.applyButton.setOnClickListener(new ClickDispatcher(this, 1, backupDirectory));
                                        // Item loading starts after the apply listener is attached
                                        // and runs in this activity's coroutine scope.
                                        CoroutineScopes.launch(CoroutineScopes.getScope(this), i4ABrdkhTbsLu.gsf6VeKx2S8So, new RestoreItemLoader(this, backupDirectory, null), 2);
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
        // Reached only when one of the lookups above returned null. The message carries that
        // view's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    /**
     * Back and the toolbar's home item both leave through exitRestore.
     */
    @Override // android.app.Activity
    public final void onBackPressed() {
        exitRestore();
    }

    @Override // com.android.launcher3.MainActivity, android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menu");
        if (menuItem.getItemId() == android.R.id.home) {
            exitRestore();
        }
        // Returns true for every item, so no item is passed on to the default handling.
        return true;
    }
}
