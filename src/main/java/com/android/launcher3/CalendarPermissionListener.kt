/*
 * Handles the result of a single calendar permission request made through Dexter for the
 * Smartspace settings screen. When the permission is granted, it reads the stored switch value as
 * a Boolean, refreshes the Smartspace calendar IDs from the current selection and sets the related
 * preferences' enabled and checked state from both. A permanent denial shows a dialog whose OK
 * button opens this app's system details page. A rationale request shows a dialog that continues
 * or cancels the pending request through the Dexter token.
 */
package com.android.launcher3

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.afollestad.materialdialogs.MaterialDialog
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import java.io.Serializable
import projekt.launcher.R
import projekt.launcher.fragments.layout.widgets.Smartspace

class CalendarPermissionListener(
    @JvmField val calendarPreference: SwitchPreference,
    @JvmField val enabledValue: Serializable,
    @JvmField val calendarAccessPreference: SwitchPreference,
    @JvmField val smartspace: Smartspace,
    @JvmField val calendarSource: CalendarSelection,
    @JvmField val eventsPreference: Preference,
    @JvmField val permissionPreference: SwitchPreference,
) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        // The value must be a Boolean, or this cast throws a ClassCastException.
        val enabled = enabledValue as Boolean
        calendarPreference.isEnabled = !enabled
        calendarAccessPreference.isEnabled = !enabled
        // The IDs must be stored before the next line reads them; for example, enabled true with
        // no selected calendars leaves the events preference disabled.
        smartspace.calendarIds = calendarSource.selectedIds()
        eventsPreference.isEnabled = enabled && smartspace.calendarIds.isNotEmpty()
        permissionPreference.isChecked = enabled
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        // A denial that is not permanent changes nothing and shows no dialog.
        if (response.isPermanentlyDenied) {
            val builder = MaterialDialog(smartspace.requireContext())
            builder.title(R.string.permission_calendar_required)
            builder.message(R.string.permission_calendar_smartspace_rationale)
            builder.positiveButton(android.R.string.ok) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // A "package" URI holding this activity's package name points the details screen
                // at this app.
                val uri = Uri.fromParts("package", smartspace.requireActivity().packageName, null)
                intent.data = uri
                smartspace.startActivity(intent)
            }
            builder.show()
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        request: PermissionRequest,
        token: PermissionToken
    ) {
        val builder = MaterialDialog(smartspace.requireContext())
        builder.title(R.string.permission_calendar_required)
        builder.message(R.string.permission_calendar_smartspace_rationale)
        builder.positiveButton(android.R.string.ok) {
            // Continuing hands the request back to Dexter, and cancelling ends it.
            token.continuePermissionRequest()
        }
        builder.negativeButton(android.R.string.cancel) {
            token.cancelPermissionRequest()
        }
        builder.show()
    }
}
