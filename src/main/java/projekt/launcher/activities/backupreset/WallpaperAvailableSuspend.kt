/*
 * Returns ProfileBackupUtils.hasZipEntry for "wallpaper.png" in the given backup directory, read
 * through the activity's content resolver.
 */
package projekt.launcher.activities.backupreset

import androidx.documentfile.provider.DocumentFile as BackupDirectory
import com.android.launcher3.ProfileBackupUtils

suspend fun BackupResetActivity.isWallpaperAvailable(backupDirectory: BackupDirectory) =
    ProfileBackupUtils.hasZipEntry(contentResolver, backupDirectory, "wallpaper.png")
