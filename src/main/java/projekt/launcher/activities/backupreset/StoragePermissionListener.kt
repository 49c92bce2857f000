/*
 * Handles the result of a storage permission request through the Dexter listener interface. When
 * permission is granted, it starts BackupActivity through the activity's documentLauncher and
 * closes the action menu. When permission is permanently denied, it shows a dialog that only
 * informs the user. When a rationale is due, it shows the same text with buttons that pass the
 * permission token on.
 */
package projekt.launcher.activities.backupreset

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.android.launcher3.DialogClickListener2
import com.android.launcher3.PermissionCancelListener
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.R

class StoragePermissionListener(private val activity: BackupResetActivity) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // Starts the backup screen for a result first, then closes the action menu.
        activity.documentLauncher.launch(Intent(activity, BackupActivity::class.java))
        activity.hideFabMenu()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // An ordinary denial shows nothing; only a permanent one, where the system will no longer
        // prompt, gets the dialog.
        if (response.isPermanentlyDenied) {
            AlertDialog.Builder(activity).apply {
                setTitle(R.string.permission_storage_required)
                setMessage(R.string.permission_storage_profile_rationale)
                // OK only closes the dialog.
                setPositiveButton(android.R.string.ok, null)
            }.show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
        AlertDialog.Builder(activity).apply {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_profile_rationale)
            // Both buttons get the same token, so the pending request is continued or cancelled
            // from the click handler.
            setPositiveButton(R.string.ok, DialogClickListener2(7, token))
            setNegativeButton(android.R.string.cancel, PermissionCancelListener(token, 0))
        }.show()
    }
}
