package com.android.launcher3;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import projekt.launcher.activities.backupreset.RestoreActivity;

/** The restore screen's apply job: restores the parts of the backup that are checked, then restarts the launcher. */
public final class RestoreJob implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final RestoreActivity activity;
    public final DocumentFile backupDirectory;

    /** completion is unused: the job runs to its end in one call and never suspends. */
    public RestoreJob(RestoreActivity activity, DocumentFile backupDirectory, Continuation<?> completion) {
        this.activity = activity;
        this.backupDirectory = backupDirectory;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // The progress bar replaces the apply button while the backup is read.
        activity.runOnUiThread(new ProgressRunnable(activity, true, 2));
        ActivityRestoreBinding binding = activity.binding;
        // restoreProfile restarts the activity when it is done, also after a partial restore.
        ProfileBackupUtils.restoreProfile(activity, backupDirectory, binding.wallpaperCheckbox.isChecked(),
                binding.settingsCheckbox.isChecked(), binding.homescreenCheckbox.isChecked());
        return Unit.INSTANCE;
    }
}
