package projekt.launcher.activities.backupreset

import androidx.core.view.isVisible
import com.android.launcher3.BackupDirectory
import com.android.launcher3.BackupDocument
import com.android.launcher3.BackupFileFilter
import com.android.launcher3.CoroutineScope
import com.android.launcher3.DispatcherHolder
import com.android.launcher3.ProfileBackupUtils
import com.android.launcher3.async
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

class LoadBackupListCoroutine(
    private val activity: BackupResetActivity,
    private val scope: CoroutineScope
) {
    suspend fun invokeSuspend() {
        // File copying and listing run on the secondary dispatcher; the views below are updated
        // only after await returns.
        val list = scope.async(context = DispatcherHolder.secondary, block = {
            LoadBackupFilesCoroutine(activity).invokeSuspend()
        }).await()

        if(list.size > 1) list.sortWith(BackupNameComparator())

        with(activity.backupsAdapter.value) {
            with(backups) {
                clear()
                addAll(list)
            }
            refresh()
        }

        val isEmpty = activity.backupsAdapter.value.itemCount == 0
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
                val backupDocument = ProfileBackupUtils.getBackupDocument(activity)!!
                val backupsDir = File(activity.getExternalFilesDir(null), "backups")
                val files = backupsDir.listFiles(BackupFileFilter())
                if(files != null) {
                    for(file in files) {
                        val existingDoc = backupDocument.findBackup(file.name)
                        // Files with no matching document are left in the local folder.
                        if(existingDoc == null) continue
                        val outputStream = activity.contentResolver.openOutputStream(
                            (existingDoc as BackupDocument).uri
                        ) ?: continue
                        outputStream.use {
                            FileInputStream(file).use {
                                it.copyTo(outputStream, 1024)
                                // The local file is deleted only after its whole content is
                                // copied, so a failed copy keeps it and ends the loop.
                                file.delete()
                            }
                        }
                    }
                }
            } catch(_: IOException) {}

            val profile = activity.deviceInfo.value
            val backupList = mutableListOf<BackupDirectory>()
            // A null profile or child list yields an empty list, which shows the placeholder.
            profile?.children?.forEach { backupDoc ->
                if(backupDoc.name?.endsWith(".backup") == true && backupDoc.isValid())
                    backupList.add(backupDoc)
            }
            return backupList
        }
    }

    class BackupNameComparator : Comparator<BackupDirectory> {
        override fun compare(o1: BackupDirectory, o2: BackupDirectory): Int {
            // Case-insensitive in the default locale, so "a.backup" sorts before "B.backup".
            return o1.name!!.lowercase(Locale.getDefault())
                .compareTo(o2.name!!.lowercase(Locale.getDefault()))
        }
    }
}
