/*
 * Checks which parts of a backup exist on the IO dispatcher, then restores the profile from those
 * results and restarts the activity; an IOException is only logged.
 */
package projekt.launcher.activities.backupreset

import android.util.Log
import androidx.documentfile.provider.DocumentFile as BackupDirectory
import com.android.launcher3.ProfileBackupUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun CoroutineScope.restoreProfileBackup(
        activity: BackupResetActivity,
        backup: BackupDirectory
) {
    try {
        // The three parts are loaded in parallel; their results are handed over together.
        val wallpaperAvailable = async(Dispatchers.IO) {
            activity.isWallpaperAvailable(backup)
        }

        val workspaceRestore = async(Dispatchers.IO) {
            activity.isSettingsAvailable(backup)
        }

        val wallpaperRestore = async(Dispatchers.IO) {
            activity.isHomeScreenAvailable(backup)
        }

        // Each await suspends until its check finishes; the results go in wallpaper, settings,
        // then home-screen order, matching the checks that produced them.
        ProfileBackupUtils.restoreProfile(
                activity,
                backup,
                wallpaperAvailable.await(),
                workspaceRestore.await(),
                wallpaperRestore.await()
        )

        // Reached only when the restore threw no IOException, so a failed restore leaves the
        // activity running without a restart.
        ProfileBackupUtils.restartActivity(activity)
    } catch (e: IOException) {
        Log.e("Backup", "Failed to load profile backup", e)
    }
}
