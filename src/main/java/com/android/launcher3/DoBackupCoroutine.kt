package com.android.launcher3

import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupActivity

suspend fun doBackupCoroutine(activity: BackupActivity) {
    activity.runOnUiThread(ProgressRunnable(activity, true, 1))
    val binding = activity.binding
    // Slashes become underscores so the entered name cannot add a path separator.
    val name = binding.nameInput.text.toString().replace('/', '_')
    // The backup runs off the main thread.
    val result = withContext(Dispatchers.IO) {
        activity.doBackupWork(name)
    }
    activity.runOnUiThread(ProgressRunnable(activity, false, 1))
    // A null result leaves the activity open with no toast.
    if (result != null) {
        Toast.makeText(
            activity,
            activity.getString(R.string.backup_successful).format(result.displayName),
            Toast.LENGTH_SHORT
        ).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finishAfterBackup()
    }
}
