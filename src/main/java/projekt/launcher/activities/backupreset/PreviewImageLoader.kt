/*
 * Shows a backup's preview image in an ImageView: the file is looked up on the IO dispatcher, then
 * handed to Coil, with a placeholder for failures.
 */
package projekt.launcher.activities.backupreset

import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import androidx.documentfile.provider.DocumentFile as BackupDirectory
import com.android.launcher3.ProfileBackupUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.R

class PreviewImageLoader(
    private val imageView: ImageView,
    private val activity: BackupResetActivity,
    private val backupDirectory: BackupDirectory
) {
    /**
     * Returns once the request is enqueued, not once the image is displayed.
     */
    suspend fun load() {
        try {
            val file = withContext(Dispatchers.IO) {
                ProfileBackupUtils.getPreviewFile(activity, backupDirectory)
            }
            // Load failures inside Coil show the error drawable, while the catch only sees
            // exceptions thrown by the lookup or while enqueueing.
            Coil.imageLoader(imageView.context).enqueue(
                ImageRequest.Builder(imageView.context)
                    .data(file)
                    .target(ImageViewTarget(imageView))
                    .crossfade(100)
                    .error(R.drawable.no_image_available)
                    .build()
            )
        } catch (e: Exception) {
            // Fall back to the placeholder when the preview can't be loaded
            withContext(Dispatchers.Main) {
                // View changes must run on the main thread, hence the switch to Main.
                imageView.setImageResource(R.drawable.no_image_available)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            }
        }
    }
}
