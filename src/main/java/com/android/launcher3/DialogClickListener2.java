/*
 * Handles a dialog button press by switching on an integer kind fixed at construction, casting the
 * stored target to the type that kind expects and acting on it. The actions include opening a
 * store page or the app-details settings screen, showing a follow-up failure dialog, scheduling a
 * delayed launcher action, starting a backup picker, requesting authentication, leaving folder
 * edit mode, continuing a permission request and importing a font. The creator must pair kind and
 * target correctly, because a mismatched target makes the cast throw ClassCastException.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.fragments.HomeFragment;
import projekt.launcher.fragments.layout.InterfaceFragment;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.fragments.theming.TypographyFragment;

/**
 * Shared dialog click listener; {@code kind} selects the action performed on {@code target}.
 */
public final class DialogClickListener2 implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick: values 0 to 8 each have their own case, and every other
     * value, negative ones included, falls to the font import.
     */
    public final int kind;
    /**
     * Must have the runtime type that the case chosen by kind casts to.
     */
    public final Object target;

    public DialogClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                Activity activity = (Activity) target;
                // The store page opens only when the plus (key) package is not enabled; otherwise a
                // failure dialog with a retry button is shown.
                if (!LauncherUtilsKt.isPackageEnabled(activity.getPackageManager(), MarketConstants.PACKAGE_NAME)) {
                    // If no installed app handles the market: URI, startActivity throws
                    // ActivityNotFoundException, which this case does not catch, unlike case 2.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MarketConstants.PACKAGE_NAME)));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.home_category_get_plus_play_failed_title);
                    builder.setMessage(R.string.home_category_get_plus_play_failed_summary);
                    builder.setCancelable(true);
                    // Both buttons get listeners created with code 1: the positive one wraps the
                    // activity, and the negative one carries no target.
                    builder.setPositiveButton(R.string.home_category_get_plus_play_failed_try_again, new DialogClickHandler(activity, 1));
                    builder.setNegativeButton(android.R.string.ok, new DialogClickListener(1));
                    builder.show();
                }
                break;
            case 1:
                ProjektLauncher launcher = (ProjektLauncher) target;
                // The dialog closes first, then the launcher action with code 14 is posted to the
                // main handler with a 500 ms delay, so it runs after this callback returns.
                dialog.dismiss();

                Handler handler = launcher.mainHandler;
                handler.postDelayed(new LauncherActionRunnable(14, launcher), 500);
                break;
            case 2:
                final SettingsActivity settingsActivity = (SettingsActivity) target;
                Class<?>[] classes = SettingsActivity.fragmentClasses;
                dialog.dismiss();
                try {
                    // Points at this app's own store listing by using the activity's package name,
                    // and a missing store app is silently ignored.
                    settingsActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + settingsActivity.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No store app is installed; nothing to open.
                }
                break;
            case 3:
                HomeFragment homeFragment = (HomeFragment) target;
                // Launches the registered backup-location result launcher with no input; the
                // chosen result is handled by that launcher's callback.
                homeFragment.backupLocationLauncher.launch(null);
                break;
            case 4:
                InterfaceFragment interfaceFragment = (InterfaceFragment) target;
                // Hands authenticate a TaskRunnable3 with code 13 bound to the same fragment as
                // its follow-up task.
                interfaceFragment.authenticate(new TaskRunnable3(13, interfaceFragment));
                break;
            case 5:
                ((DrawerFolderFragment.FolderListAdapter) target).fragment.editMode = false;
                // Edit mode is cleared on the adapter's owning fragment before the dialog is
                // dismissed.
                dialog.dismiss();
                break;
            case 6:
                InterfaceDrawerFragment drawerFragment = (InterfaceDrawerFragment) target;
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI built from the fragment's context makes the system settings
                // screen open the details page for this app.
                intent.setData(Uri.fromParts("package", drawerFragment.requireContext().getPackageName(), null));
                drawerFragment.startActivity(intent);
                break;
            case 7:
                PermissionToken token = (PermissionToken) target;
                // Tells Dexter to go on with the pending permission request, which shows the
                // system prompt after the rationale dialog.
                token.continuePermissionRequest();
                break;
            case 8:
                Smartspace smartspace = (Smartspace) target;
                Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent2.setData(Uri.fromParts("package", smartspace.requireContext().getPackageName(), null));
                // Opens the same app-details screen as case 6, but from the Smartspace fragment.
                smartspace.startActivity(intent2);
                break;
            default:
                TypographyFragment typographyFragment = (TypographyFragment) target;
                int defaultIndex = TypographyFragment.DEFAULT_INDEX;
                // The font import runs with a null second argument.
                FontManager.importPrimaryFont(typographyFragment.requireContext(), null);
                break;
        }
    }
}
