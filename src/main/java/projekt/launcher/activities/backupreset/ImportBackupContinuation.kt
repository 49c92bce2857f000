/*
 * Imports a user-chosen file as a backup: it works out a file name for the URI, rejects names not
 * ending in ".backup", copies the stream into a file made through activity.deviceInfo, then starts
 * the activity's background task. It runs as a suspend function object called with a coroutine
 * scope. UI work (the toast and the task launch) is posted to Dispatchers.Main through that scope.
 */
package projekt.launcher.activities.backupreset

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.R

class ImportBackupContinuation(private val activity: BackupResetActivity, private val uri: Uri?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null URI or one with no scheme returns with no action, as does a URI for which neither
        // the query nor the path gives a name.
        val name = uri?.takeIf { it.scheme != null }?.let { uri ->
            var name = if (uri.scheme == ContentResolver.SCHEME_CONTENT)
                // For content URIs the name is the DISPLAY_NAME of the first row of the provider
                // query; an empty cursor gives null.
                activity.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst())
                        cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    else null
                } else null
            if (name == null) {
                // Fall back to the last segment of the URI path
                name = uri.path
                // For example, the path "/docs/a.backup" has its last slash at index 5, giving
                // "a.backup"; a path with no slash is kept whole.
                name?.lastIndexOf('/')?.takeIf { it != -1 }?.let { index ->
                    name = name?.substring(index + 1)
                }
            }
            name
        } ?: return

        // The check is case-sensitive, so "x.BACKUP" is rejected.
        if (!name.endsWith(".backup")) {
            scope.launch(Dispatchers.Main) {
                Toast.makeText(activity, R.string.backup_reset_restore_invalid, Toast.LENGTH_LONG).show()
            }
            return
        }
        // The !! holds because a null uri returned above; a null input stream or created file ends
        // the import silently.
        activity.contentResolver.openInputStream(uri!!)?.use { input ->
            activity.deviceInfo?.createFile("application/octet-stream", name)?.let { file ->
                val output = activity.contentResolver.openOutputStream(file.uri)
                if (output != null) {
                    output.use { input.copyTo(it, DEFAULT_BUFFER_SIZE) }
                    scope.launch(Dispatchers.Main) {
                        activity.launchBackgroundTask()
                    }
                    // Returning here skips the delete below, so the created file is kept only
                    // after a successful copy.
                    return
                }
                // Reached only when the output stream could not be opened, so the empty new file
                // is removed.
                @Suppress("BlockingMethodInNonBlockingContext")
                file.delete()
            }
        }
    }
}
