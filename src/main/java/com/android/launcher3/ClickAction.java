/*
 * One click listener that serves several unrelated screens. The int kind picks the branch, and
 * target is cast to the type that branch expects. It covers launcher, task menu, text-field,
 * icon-chooser, backup and checkbox clicks. A kind with no case of its own falls to the checkbox
 * branch.
 */
package com.android.launcher3;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.android.quickstep.views.TaskMenuView;
import com.android.quickstep.views.TaskView;
import com.google.android.material.textfield.TextInputLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;

import java.lang.ref.WeakReference;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.activities.backupreset.StoragePermissionListener;

public final class ClickAction implements View.OnClickListener {
    /**
     * Kinds 0 to 6 have their own branches; every other value, negative ones included, toggles a
     * CheckBox.
     */
    public final int kind;
    public final Object target;

    /**
     * The target must match the kind, for example a TaskView for kind 1; a mismatch fails with
     * ClassCastException at click time.
     */
    public ClickAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            // A hotseat click opens overview, with haptic feedback and an event log first.
            case 0: {
                Hotseat hotseat = (Hotseat) target;
                LauncherState state = LauncherState.OVERVIEW;
                Launcher launcher = Launcher.getLauncher(hotseat.getContext());
                // The guard means clicking again while already in OVERVIEW does nothing: no
                // feedback, no log and no state change.
                if (!launcher.isInState(state)) {
                    launcher.rootView.performHapticFeedback(0, 1);
                    launcher.getUserEventDispatcher().logUserEvent(null, 0, 1, -1);
                    launcher.stateManager.goToState(state);
                }
                return;
            }
            // Kind 1 opens the task menu for the clicked task view.
            case 1: {
                TaskView taskView = (TaskView) target;
                TaskMenuView.showForTask(taskView);
                return;
            }
            // Kind 2 empties the field in place, so the EditText keeps its identity and listeners.
            case 2: {
                TextInputLayout clearAction = (TextInputLayout) target;
                EditText editText = clearAction.getEditText();
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    // Refreshed only when an EditText exists, so the end icon can reflect the
                    // emptied field.
                    clearAction.refreshEndIconDrawableState();
                }
                return;
            }
            case 3: {
                TextInputLayout toggle = (TextInputLayout) target;
                EditText editText = toggle.getEditText();
                if (editText != null) {
                    // The cursor position is read before the transformation changes, because
                    // setting it can reset the selection.
                    int selectionEnd = editText.getSelectionEnd();
                    // Shows the text when it is masked, masks it otherwise; the cursor stays in place.
                    boolean masked = toggle.getEditText() != null
                            && toggle.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod;
                    toggle.getEditText().setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                    // A negative value means there was no selection, so the cursor is left alone.
                    if (selectionEnd >= 0) {
                        toggle.getEditText().setSelection(selectionEnd);
                    }
                    toggle.refreshEndIconDrawableState();
                }
                return;
            }
            // Kind 4 closes the icon chooser through its normal back handling.
            case 4: {
                ChooseIconActivity activity = (ChooseIconActivity) target;
                WeakReference<ItemInfo> itemInfoRef = ChooseIconActivity.itemInfoRef;
                activity.onBackPressed();
                return;
            }
            // Kind 5 starts the backup without blocking the click.
            case 5: {
                BackupActivity activity = (BackupActivity) target;
                // Runs the backup job in the activity's lifecycle scope.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(activity);
                // Runs on the IO dispatcher, and the job is tied to the activity's lifecycle
                // scope.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (coroutineScope, continuation) -> DoBackupCoroutineKt.doBackupCoroutine(activity, continuation));
                return;
            }
            // Kind 6 runs the storage permission flow; StoragePermissionListener receives the
            // granted result on either path.
            case 6: {
                BackupResetActivity activity = (BackupResetActivity) target;
                // Asks for storage read access; the listener carries on from the result.
                StoragePermissionListener listener = new StoragePermissionListener(activity);
                // From API 33 on this permission is never granted, and the backup screen writes
                // through the storage-access folder, which needs no permission: go straight on.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    listener.onPermissionGranted(PermissionGrantedResponse.from("android.permission.READ_EXTERNAL_STORAGE"));
                    return;
                }
                // Below API 33 the Dexter library asks for the permission and calls the listener
                // with the outcome.
                Dexter.withContext(activity).withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(listener).check();
                return;
            }
            default: {
                CheckBox checkBox = (CheckBox) target;
                // A disabled or hidden checkbox ignores the click; a visible, enabled one flips,
                // so unchecked becomes checked.
                if (checkBox.isEnabled() && checkBox.getVisibility() == View.VISIBLE) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                return;
            }
        }
    }
}
