/*
 * Returns ProfileBackupUtils.hasZipEntry for "projekt.launcher_preferences.xml" in the given
 * backup directory, read through the activity's content resolver.
 */
package projekt.launcher.activities.backupreset

import androidx.documentfile.provider.DocumentFile as BackupDirectory
import com.android.launcher3.ProfileBackupUtils

suspend fun BackupResetActivity.isSettingsAvailable(backupDirectory: BackupDirectory) =
    ProfileBackupUtils.hasZipEntry(contentResolver, backupDirectory, "projekt.launcher_preferences.xml")
