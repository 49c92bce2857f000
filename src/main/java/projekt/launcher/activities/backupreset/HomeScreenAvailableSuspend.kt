/*
 * Passes the activity's content resolver, the backup directory and the entry name "launcher.db" to
 * ProfileBackupUtils.hasZipEntry and returns its result.
 */
package projekt.launcher.activities.backupreset

import androidx.documentfile.provider.DocumentFile as BackupDirectory
import com.android.launcher3.ProfileBackupUtils

suspend fun BackupResetActivity.isHomeScreenAvailable(backupDirectory: BackupDirectory) =
    ProfileBackupUtils.hasZipEntry(contentResolver, backupDirectory, "launcher.db")
