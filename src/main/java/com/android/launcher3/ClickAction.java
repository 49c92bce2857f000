package com.android.launcher3;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.android.quickstep.views.TaskMenuView;
import com.android.quickstep.views.TaskView;
import com.karumi.dexter.Dexter;

import java.lang.ref.WeakReference;

import projekt.launcher.activities.ChooseIconActivity;
import projekt.launcher.activities.backupreset.BackupActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity;
import projekt.launcher.activities.backupreset.BackupResetActivity$StoragePermissionListener;

public final class ClickAction implements View.OnClickListener {
    /**
     * kind picks the branch in onClick. target must match that branch's cast or a
     * ClassCastException follows. Any kind outside 0-6 treats target as a CheckBox.
     */
    public final int kind;
    public final Object target;

    public ClickAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                Hotseat hotseat = (Hotseat) target;
                int hotseatInit = Hotseat.classInit;
                LauncherState state = LauncherState.OVERVIEW;
                Launcher launcher = hotseat.launcher;
                // Acts only when not already in overview, so repeated taps give no extra feedback
                // or log entry.
                if (!launcher.isInState(state)) {
                    // Feedback type 0 is a long press. Flag 1 ignores the view's own haptic
                    // setting.
                    launcher.rootView.performHapticFeedback(0, 1);
                    launcher.getUserEventDispatcher().logAction(null, 0, 1, -1);
                    launcher.stateManager.goToState(state);
                }
                return;
            }
            case 1: {
                TaskView taskView = (TaskView) target;
                TaskProperty property = TaskView.PROPERTY;
                TaskMenuView.showForTask(taskView);
                return;
            }
            case 2: {
                ClearTextAction clearAction = (ClearTextAction) target;
                EditText editText = clearAction.editText;
                // The text is cleared in place. The icon still refreshes when getText() returns
                // null.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearAction.refreshIconState();
                }
                return;
            }
            case 3: {
                PasswordToggleAction toggle = (PasswordToggleAction) target;
                EditText editText = toggle.editText;
                if (editText != null) {
                    // getSelectionEnd() is -1 when there is no selection, and then the cursor is
                    // not restored.
                    int selectionEnd = editText.getSelectionEnd();
                    // Shows the text when it is masked, masks it otherwise; the cursor stays in place.
                    boolean masked = toggle.editText != null
                            && toggle.editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                    // A null method shows plain text, while the shared
                    // PasswordTransformationMethod masks it.
                    toggle.editText.setTransformationMethod(masked ? null : PasswordTransformationMethod.getInstance());
                    if (selectionEnd >= 0) {
                        toggle.editText.setSelection(selectionEnd);
                    }
                    toggle.refreshIconState();
                }
                return;
            }
            case 4: {
                ChooseIconActivity activity = (ChooseIconActivity) target;
                WeakReference<ItemInfo> itemInfoRef = ChooseIconActivity.itemInfoRef;
                // Acts the same as pressing the back key.
                activity.onBackPressed();
                return;
            }
            case 5: {
                BackupActivity activity = (BackupActivity) target;
                int activityInit = BackupActivity.classInit;
                // Runs the backup job in the activity's lifecycle scope.
                LifecycleCoroutineScopeImpl scope = CoroutineUtils.lifecycleScope(activity);
                DispatcherBase defaultDispatcher = DispatcherRegistry.defaultDispatcher;
                // Runs on BackgroundDispatcher, and the job is tied to the activity's lifecycle
                // scope.
                CoroutineUtils.launch(scope, BackgroundDispatcher.instance, new BackupJob(activity, null), 2);
                return;
            }
            case 6: {
                BackupResetActivity activity = (BackupResetActivity) target;
                int activityInit = BackupResetActivity.classInit;
                // Asks for storage read access; the listener carries on from the result.
                BackupResetActivity$StoragePermissionListener listener = new BackupResetActivity$StoragePermissionListener(activity);
                // check() only starts the request. The outcome arrives later in the listener.
                Dexter.withContext(activity).withPermission("android.permission.READ_EXTERNAL_STORAGE")
                        .withListener(listener).check();
                return;
            }
            default: {
                CheckBox checkBox = (CheckBox) target;
                // Disabled, invisible or gone boxes ignore the click.
                if (checkBox.isEnabled() && checkBox.getVisibility() == View.VISIBLE) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
                return;
            }
        }
    }
}
