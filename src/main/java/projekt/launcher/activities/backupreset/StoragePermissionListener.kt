package projekt.launcher.activities.backupreset

import android.content.Intent
import com.android.launcher3.AcceptPermissionListener
import com.android.launcher3.AlertDialogBuilder
import com.android.launcher3.DialogClickListener
import com.android.launcher3.PermissionContinueClickListener
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import projekt.launcher.R

class StoragePermissionListener(private val activity: BackupResetActivity) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // Starts the restore picker first, then clicks the grant button so its own handler runs as
        // if tapped.
        activity.restoreFileRequest.launch(Intent(activity, BackupActivity::class.java))
        activity.binding.grantButton.performClick()
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // Only a permanent denial shows the dialog; a plain denial does nothing here.
        if (response.isPermanentlyDenied) {
            AlertDialogBuilder(activity).apply {
                setTitle(R.string.permission_storage_required)
                setMessage(R.string.permission_storage_profile_rationale)
                setPositiveButton(android.R.string.ok, DialogClickListener(2, activity))
            }.show()
        }
    }

    /**
     * Both buttons receive the token; Dexter expects a pending request to be continued or
     * cancelled before another can proceed.
     */
    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {
        AlertDialogBuilder(activity).apply {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_profile_rationale)
            setPositiveButton(R.string.ok, PermissionContinueClickListener(token, 0))
            setNegativeButton(android.R.string.cancel, AcceptPermissionListener(token, 0))
        }.show()
    }
}
