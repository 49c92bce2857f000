/*
 * Shows a non-cancelable, indeterminate progress dialog while the profile restore runs on the IO
 * dispatcher, and closes it when that job ends.
 */
package projekt.launcher.activities.backupreset

import android.app.ProgressDialog
import android.view.View
import androidx.documentfile.provider.DocumentFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import projekt.launcher.R

fun CoroutineScope.showRestoreProgress(
        view: View,
        activity: BackupResetActivity,
        backup: DocumentFile
) {
    val progress = ProgressDialog.show(
            view.context, null, activity.getString(R.string.restore_loading), true, false
    )

    // The progress dialog goes away once the restore has finished
    async(Dispatchers.IO) {
        // The dialog is also dismissed if this restore throws or is cancelled, because completion
        // handlers run in those cases too.
        restoreProfileBackup(activity, backup)
    }.invokeOnCompletion { progress.dismiss() }
}
