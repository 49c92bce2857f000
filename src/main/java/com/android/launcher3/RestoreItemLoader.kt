/*
 * Loads a chosen backup zip into the restore screen. It extracts a preview image and shows it,
 * then checks the zip for three entries and enables and ticks a checkbox for each one present. If
 * none of the entries is found, or an IOException occurs while reading, it shows an invalid-backup
 * toast and calls finishRestore.
 */
package com.android.launcher3

import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R
import projekt.launcher.activities.backupreset.RestoreActivity

suspend fun RestoreActivity.loadItem(backupUri: DocumentFile) {
    try {
        val file = ProfileBackupUtils.getPreviewFile(this, backupUri)
        // View and transition calls run on the main thread, while the zip reads stay on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            binding.previewImage.setImageURI(file.toUri())
            startPostponedEnterTransition()
        }
        // Each restorable part is offered only if the backup contains its entry.
        isRestoreRunning = ProfileBackupUtils.hasZipEntry(contentResolver, backupUri, "wallpaper.png")
        isApplyPending = ProfileBackupUtils.hasZipEntry(contentResolver, backupUri, "projekt.launcher_preferences.xml")
        isPreviewLoaded = ProfileBackupUtils.hasZipEntry(contentResolver, backupUri, "launcher.db")
        withContext(Dispatchers.Main) {
            binding.wallpaperCheckbox.isEnabled = isRestoreRunning
            binding.settingsCheckbox.isEnabled = isApplyPending
            binding.homescreenCheckbox.isEnabled = isPreviewLoaded
            binding.wallpaperCheckbox.isChecked = isRestoreRunning
            binding.settingsCheckbox.isChecked = isApplyPending
            binding.homescreenCheckbox.isChecked = isPreviewLoaded
            runOnUiThread(ProgressRunnable(this@loadItem, false, 2))
            // An empty or unrelated zip gives three false results, so it takes the same exit as a
            // read failure.
            if (!isRestoreRunning && !isApplyPending && !isPreviewLoaded) {
                Toast.makeText(this@loadItem, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT).show()
                finishRestore()
            }
        }
    } catch (e: IOException) {
        Log.e("Restore", "Failed to load item", e)
        withContext(Dispatchers.Main) { Toast.makeText(this@loadItem, R.string.backup_reset_restore_invalid, Toast.LENGTH_SHORT).show(); finishRestore() }
    }
}
