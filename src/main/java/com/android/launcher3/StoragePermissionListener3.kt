/*
 * Reacts to a storage permission request for the dock blur switch. When granted, the Boolean
 * payload decides whether the blur strength preference is added to or removed from the dock
 * category, and the switch is set to match. A permanent denial shows an explanatory dialog; a
 * rationale request shows the same text with OK and Cancel, each handed the permission token.
 */
package com.android.launcher3

import androidx.appcompat.app.AlertDialog
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import java.io.Serializable
import projekt.launcher.R
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment

class StoragePermissionListener3(private val payload: Serializable, private val fragment: InterfaceDockFragment)
    : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // The payload must hold a Boolean, otherwise this cast throws ClassCastException.
        val isEnabled = payload as Boolean

        if (isEnabled) {
            fragment.getDockCategory().addPreference(fragment.getBlurStrength())
        } else {
            fragment.getDockCategory().removePreference(fragment.getBlurStrength())
        }

        fragment.getBlurSwitch().isChecked = isEnabled
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // A denial that is not permanent shows nothing.
        if (response.isPermanentlyDenied) {
            AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle(R.string.permission_storage_required)
                setMessage(R.string.permission_storage_blur_rationale)
                // OK only closes the dialog.
                setPositiveButton(android.R.string.ok, null)
                show()
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest,
                                                    token: PermissionToken) {
        AlertDialog.Builder(fragment.requireContext()).apply {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_blur_rationale)
            // Both button listeners get the token, so the request is left for them to continue or
            // cancel.
            setPositiveButton(android.R.string.ok, DialogClickListener2(7, token))
            setNegativeButton(android.R.string.cancel, PermissionCancelListener(token, 1))
            show()
        }
    }
}
