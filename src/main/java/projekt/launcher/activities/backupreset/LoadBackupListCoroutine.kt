/*
 * Loads the backup documents for BackupResetActivity and displays them. The outer class runs the
 * file work on the IO dispatcher through the nested loader, sorts the result by lower-cased name,
 * replaces the adapter's backups, and then switches the progress circle, list and empty
 * placeholder. The loader first migrates local backup files into their documents, then collects
 * the ".backup" files found in activity.deviceInfo.
 */
package projekt.launcher.activities.backupreset

import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile as BackupDirectory
import androidx.documentfile.provider.DocumentFile as BackupDocument
import com.android.launcher3.BackupFileFilter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.android.launcher3.ProfileBackupUtils
import kotlinx.coroutines.async
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

class LoadBackupListCoroutine(
    private val activity: BackupResetActivity,
    private val scope: CoroutineScope
) {
    suspend fun invokeSuspend() {
        // Awaiting the async call right away suspends this method until the IO work finishes, so
        // the adapter and views below are only touched once the list is complete.
        val list = scope.async(context = Dispatchers.IO, block = {
            LoadBackupFilesCoroutine(activity).invokeSuspend()
        }).await()

        // The comparator orders names ignoring case.
        if(list.size > 1) list.sortWith(BackupNameComparator())

        with(activity.backupsAdapter) {
            with(backups) {
                clear()
                addAll(list)
            }
            notifyDataSetChanged()
        }

        // The count is read after the adapter's contents are replaced, so finding no backups hides
        // the list and shows the placeholder.
        val isEmpty = activity.backupsAdapter.itemCount == 0
        with(activity.binding) {
            progressCircular.isVisible = false
            recyclerView.isVisible = !isEmpty
            noBackupsPlaceholder.isVisible = isEmpty
        }
    }

    private class LoadBackupFilesCoroutine(
        private val activity: BackupResetActivity
    ) {
        fun invokeSuspend(): MutableList<BackupDirectory> {
            // Copy files from the app's external "backups" folder into their matching
            // documents and delete the local copies; any I/O error stops the migration.
            try {
                // A null result throws NullPointerException, which the IOException catch below
                // does not handle.
                val backupDocument = ProfileBackupUtils.getBackupDocument(activity)!!
                val backupsDir = File(activity.getExternalFilesDir(null), "backups")
                val files = backupsDir.listFiles(BackupFileFilter())
                if(files != null) {
                    for(file in files) {
                        val existingDoc = backupDocument.findFile(file.name)
                        // A local file with no same-named document is skipped and left on disk.
                        if(existingDoc == null) continue
                        val outputStream = activity.contentResolver.openOutputStream(
                            (existingDoc as BackupDocument).uri
                        ) ?: continue
                        outputStream.use {
                            FileInputStream(file).use {
                                it.copyTo(outputStream, 1024)
                                // The local file is deleted only after copyTo returns, so a failed
                                // copy keeps it.
                                file.delete()
                            }
                        }
                    }
                }
            } catch(_: IOException) {}

            val profile = activity.deviceInfo
            val backupList = mutableListOf<BackupDirectory>()
            // A null profile or null listFiles result yields an empty list.
            profile?.listFiles()?.forEach { backupDoc ->
                if(backupDoc.name?.endsWith(".backup") == true && backupDoc.isFile())
                    backupList.add(backupDoc)
            }
            return backupList
        }
    }

    class BackupNameComparator : Comparator<BackupDirectory> {
        override fun compare(o1: BackupDirectory, o2: BackupDirectory): Int {
            // With names lower-cased first, "alpha.backup" sorts before "Beta.backup"; a null name
            // throws.
            return o1.name!!.lowercase(Locale.getDefault())
                .compareTo(o2.name!!.lowercase(Locale.getDefault()))
        }
    }
}
