/*
 * Single dialog click listener that dispatches on actionType to one of three behaviours. It can
 * pick an app for a custom shortcut, choose a data import source and reset the launcher, or delete
 * a drawer folder. The payload and host objects are cast to different types in each branch, so a
 * caller must pair each actionType with matching objects.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import projekt.launcher.R;
import projekt.launcher.activities.ActionChooserActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int actionType;
    public final Object payload;
    public final Object host;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // Only 0 and 1 are matched explicitly; every other value falls to the folder-removal
            // branch.
            switch (this.actionType) {
                case 0: {
                    AppListAdapter adapter = (AppListAdapter) this.payload;
                    ActionChooserActivity activity = (ActionChooserActivity) this.host;
                    // The dialog's `which` index is used directly as the position in the adapter's
                    // item list.
                    LauncherActivityInfo activityInfo = (LauncherActivityInfo) adapter.items.get(which);
                    ApplicationInfo appInfo = activityInfo != null ? activityInfo.getApplicationInfo() : null;
                    if (appInfo != null) {
                        String launchPackage = appInfo.packageName;
                        // This can throw a checked name-not-found exception, which the outer catch
                        // rethrows unchanged.
                        Context packageContext = activity.createPackageContext(launchPackage, 0);
                        Intent launchIntent = (new Intent("projekt.launcher.action.START_ACTION")).setPackage("projekt.launcher").putExtra("action", "custom_app").putExtra("package", launchPackage);
                        String launchLabel = activity.getString(R.string.gesture_action_custom_app_dynamic, appInfo.loadLabel(activity.getPackageManager()));
                        Intent.ShortcutIconResource launchIcon = Intent.ShortcutIconResource.fromContext(packageContext, appInfo.icon);
                        // The result carries an intent with the chosen package, a label formatted
                        // from the app's label, and the app's own icon resource.
                        activity.returnShortcutResult(launchIntent, launchLabel, launchIcon);
                    }
                    break;
                }
                case 1: {
                    List appList = (List) this.payload;
                    BackupResetActivity activity = (BackupResetActivity) this.host;
                    String pkg = (String) appList.get(which);
                    SharedPreferences preferences = activity.getSharedPreferences("projekt.launcher.device.prefs", 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("data_import_src_pkg", pkg);
                    // commit writes synchronously, so the chosen package is stored before the
                    // database reset and restart that follow.
                    editor.commit();
                    ContextComponent component = ContextComponent.getInstanceNoCreate();
                    // With no launcher component, the source package is still saved, but the
                    // database is neither reset nor restarted.
                    if (component != null) {
                        LauncherProvider provider = component.provider;
                        // Locking the provider keeps its other synchronized users from touching
                        // the database during the reset.
                        synchronized (provider) {
                            LauncherProvider.DatabaseHelper databaseHelper = provider.databaseHelper;
                            databaseHelper.resetDatabase(databaseHelper.getWritableDatabase());
                        }

                        LauncherUtilsKt.restartLauncher();
                    }
                    break;
                }
                default: {
                    DrawerFolderFragment.FolderItemCallback folderHolder = (DrawerFolderFragment.FolderItemCallback) this.payload;
                    RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.host;
                    DrawerFolderFragment.FolderListAdapter folderAdapter = folderHolder.outer.folderAdapter;
                    // The position is read when the click happens rather than at bind time, so
                    // earlier removals are already reflected.
                    int position = holder.getBindingAdapterPosition();
                    DrawerFolderFragment DrawerFolder = folderAdapter.outer;
                    if (position < DrawerFolder.folders.size()) {
                        DrawerFolder.folders.remove(position);
                        folderAdapter.notifyItemRangeRemoved(position, 1);
                    }

                    // Runs whether or not an item was removed, then reloads the folder list from
                    // storage and closes the dialog.
                    DrawerFolder.saveFolder(null);
                    DrawerFolder.loadFolders();
                    dialog.dismiss();
                }
            }
        } catch (Throwable thrown) {
            // Rethrows every failure, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }

    }

    /**
     * Parameter order differs from field order: payload comes first, then actionType and host.
     */
    public DialogClickHandler2(Object payload, int actionType, Object host) {
        this.actionType = actionType;
        this.payload = payload;
        this.host = host;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
