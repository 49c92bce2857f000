/*
 * Dispatches a single click to one of several unrelated UI actions, chosen by the integer action
 * code given at construction, and applies it to the target object after casting it to the type
 * that code expects. Codes 0 to 7 each have their own branch, and any other value falls through to
 * toggling a switch. The code and the target type must therefore be paired correctly, or the cast
 * fails with a ClassCastException. The handler keeps no state beyond its two final fields, so one
 * instance can serve repeated clicks.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SwitchCompat;

import com.android.launcher3.folder.Folder;
import com.android.launcher3.views.BottomUserEducationView;
import com.android.quickstep.views.TaskContainer;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment;
import projekt.launcher.fragments.layout.pages.RenameTabTextWatcher;
import projekt.launcher.views.EditBottomSheet;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values outside 0 to 7 reach the default branch.
     */
    public final int action;
    /**
     * Receiver of the action; its runtime type must match the cast in the chosen branch, e.g. a
     * Folder for 0 or a SwitchCompat for any unlisted code.
     */
    public final Object target;

    public ClickHandler2(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((Folder) this.target).dialog.show();
                break;
            case 1:
                BottomUserEducationView bottomUserEducationView = (BottomUserEducationView) this.target;
                int educationDefaultState = BottomUserEducationView.DEFAULT_STATE;
                // Case 1 only expands the education view; it never collapses it.
                bottomUserEducationView.setExpanded(true);
                break;
            case 2:
                final TaskContainer taskContainer = (TaskContainer) this.target;
                TaskContainer.State taskDefaultState = TaskContainer.DEFAULT_STATE;
                // Case 2 gathers one 300 ms animation per task child into a single set, registers
                // a TaskViewClearer to run when that set ends, and then starts it.
                final AnimatorSet animatorSet = new AnimatorSet();
                final AnimatorEndDispatcher animatorEndDispatcher = new AnimatorEndDispatcher(animatorSet);
                // The count is read once, so the loop bound is fixed before any child is animated.
                int childCount = taskContainer.getTaskChildCount();
                for (int i = 0; i < childCount; i++) {
                    TaskContainer.animateChild(taskContainer.getChildAt(i), animatorSet, 300L);
                }
                // The dispatcher is stored on the container before the animation starts.
                taskContainer.animatorEndDispatcher = animatorEndDispatcher;
                TaskViewClearer taskViewClearer = new TaskViewClearer(taskContainer);
                animatorEndDispatcher.listeners.add(taskViewClearer);
                TaskContainer.runAnimation(animatorEndDispatcher);
                break;
            case 3:
                ProjektLauncher projektLauncher = (ProjektLauncher) this.target;
                Intrinsics.checkNotNullParameter(projektLauncher, "this$0");
                Intrinsics.checkNotNullParameter(view, "v");
                // Only a fully opaque button reacts; at any lower alpha, e.g. 0.5, the click is
                // ignored.
                if (view.getAlpha() == 1.0f) {
                    int defaultPage = projektLauncher.workspace.getDefaultPage();
                    Workspace workspace = projektLauncher.workspace;
                    // Only store the current page when it is not already the default one
                    if (defaultPage != workspace.currentPage) {
                        workspace.performHapticFeedback(0, 1);
                        HashSet connectListeners = App.connectListeners;
                        SharedPreferences.Editor editorEdit = App.ServiceLocatorKt.getDefaultPrefs().edit();
                        Intrinsics.checkNotNullExpressionValue(editorEdit, "editor");
                        // apply() updates the preference in memory at once and writes it to disk
                        // in the background.
                        editorEdit.putInt("default_page_id", projektLauncher.workspace.currentPage);
                        editorEdit.apply();
                        ImageView defaultPageButton = projektLauncher.getDefaultPageButton();
                        // The button icon is swapped to show that the current page is now the
                        // default.
                        defaultPageButton.setImageDrawable(AppCompatResources.getDrawable(projektLauncher, R.drawable.ic_default_page_button));
                    }
                }
                break;
            case 4:
                ChooseIconActivity chooseIconActivity = (ChooseIconActivity) this.target;
                WeakReference<ItemInfo> itemInfoRef = ChooseIconActivity.itemInfoRef;
                ActionBar resetScreenHost = chooseIconActivity.toolbarController;
                // With no toolbar controller the click does nothing.
                if (resetScreenHost != null) {
                    resetScreenHost.getCustomView().findViewById(R.id.title_container).setVisibility(View.GONE);
                }
                break;
            case 5:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                Class<?>[] clsArr = SettingsActivity.fragmentClasses;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.onBackPressed();
                break;
            case 6:
                BackupResetActivity backupResetActivity = (BackupResetActivity) this.target;
                Intrinsics.checkNotNullParameter(backupResetActivity, "this$0");
                // Asks for permission using the MIME type for arbitrary binary data, then
                // collapses the menu; an unset binding raises the uninitialized-property exception
                // instead.
                backupResetActivity.getPermissionRequest().launch("application/octet-stream");
                BackupResetBinding activityBackupResetBinding = backupResetActivity.binding;
                if (activityBackupResetBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                activityBackupResetBinding.menu.collapse();
                break;
            case 7:
                DrawerFolderFragment drawerFolderFragment = (DrawerFolderFragment) this.target;
                int defaultTabIndex = DrawerFolderFragment.defaultTabIndex;
                // Inflated without a parent; the dialog hosts it once it is set as the dialog's
                // view.
                View viewInflate = drawerFolderFragment.getLayoutInflater().inflate(R.layout.create_new_folder_dialog, null, false);
                final EditText editText = (EditText) viewInflate.findViewById(R.id.edit);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(drawerFolderFragment.requireContext());
                alertDialogBuilder.setView(viewInflate);
                alertDialogBuilder.setTitle(R.string.pages_drawer_folder_add);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DrawerDialogClickListener(drawerFolderFragment, editText, 0));
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, new CancelClickListener(5));
                final AlertDialog alertDialogCreate = alertDialogBuilder.create();
                alertDialogCreate.show();
                // The positive button exists only after show(); it starts disabled, and enabling
                // it is left to the RenameTabTextWatcher attached next, which receives the dialog.
                alertDialogCreate.getButton(-1).setEnabled(false);
                editText.addTextChangedListener(new RenameTabTextWatcher(alertDialogCreate));
                break;
            default:
                SwitchCompat switchCompat = (SwitchCompat) this.target;
                int defaultIndex = EditBottomSheet.DEFAULT_INDEX;
                // Any action code outside 0 to 7 lands here and flips the switch's checked state.
                switchCompat.toggle();
                break;
        }
    }
}
