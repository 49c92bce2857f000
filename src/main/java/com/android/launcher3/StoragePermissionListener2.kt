/*
 * Handles the outcome of a Dexter storage permission request for the drawer blur option in
 * InterfaceDrawerFragment. When permission is granted, it adds or removes the blur-strength
 * preference in the drawer category and sets the blur switch to match shouldEnable. When the
 * denial is permanent, or when a rationale is due, it shows an alert with the storage blur
 * rationale whose buttons use DialogClickListener2 and PermissionCancelListener.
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
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment

class StoragePermissionListener2(
    private val shouldEnable: Serializable,
    private val fragment: InterfaceDrawerFragment
) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // shouldEnable must hold a Boolean, because any other Serializable makes this cast throw
        // ClassCastException.
        val enabled = shouldEnable as Boolean

        if (enabled) {
            fragment.getDrawerCategory().addPreference(fragment.getBlurStrength())
        } else {
            fragment.getDrawerCategory().removePreference(fragment.getBlurStrength())
        }

        fragment.getBlurSwitch().isChecked = enabled
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // A denial that is not permanent shows no dialog and changes nothing.
        if (response.isPermanentlyDenied) {
            AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle(R.string.permission_storage_required)
                setMessage(R.string.permission_storage_blur_rationale)
                setPositiveButton(android.R.string.ok,
                    DialogClickListener2(6, fragment))
            }.show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest,
        token: PermissionToken
    ) {
        AlertDialog.Builder(fragment.requireContext()).apply {
            setTitle(R.string.permission_storage_required)
            setMessage(R.string.permission_storage_blur_rationale)
            // Both buttons here receive the same PermissionToken, while the denial dialog passes
            // the fragment instead.
            setPositiveButton(android.R.string.ok, DialogClickListener2(7, token))
            setNegativeButton(android.R.string.cancel, PermissionCancelListener(token, 2))
        }.show()
    }
}
