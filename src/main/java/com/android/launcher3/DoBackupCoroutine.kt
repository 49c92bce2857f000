package com.android.launcher3

import android.app.Activity
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupActivity

suspend fun doBackupCoroutine(activity: BackupActivity) {
    activity.runOnUiThread(ProgressRunnable(activity, true, 1))
    val binding = activity.binding
    // Slashes become underscores so the entered name cannot add a path separator.
    val name = binding.title.text.toString().replace('/', '_')
    // The backup runs off the main thread.
    // DoBackupWork never suspends, so it returns its result (the new backup document, or null)
    // straight away and needs no continuation.
    val result = withContext(Dispatchers.IO) {
        DoBackupWork(activity, name, null).invoke(this, null) as DocumentFile?
    }
    activity.runOnUiThread(ProgressRunnable(activity, false, 1))
    // A null result leaves the activity open with no toast.
    // The toast and the finish run on the main thread, since the caller may launch this off it.
    if (result != null) withContext(Dispatchers.Main) {
        Toast.makeText(
            activity,
            activity.getString(R.string.backup_successful).format(result.name),
            Toast.LENGTH_SHORT
        ).show()
        activity.setResult(Activity.RESULT_OK)
        activity.finishAfterBackup()
    }
}
