/*
 * Handles the Dexter callbacks for the storage permission requested when blur is toggled on the
 * recents settings page. The enabled field holds the requested on or off state and must be a
 * Boolean. A grant applies that state to the blur preferences. A permanent denial shows an
 * explanatory dialog with only an OK button. When a rationale is due, a dialog with OK and Cancel
 * buttons is shown, and both buttons hold the permission token.
 */
package com.android.launcher3;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.Serializable;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment;

public final class StoragePermissionListener implements PermissionListener {
    public final InterfaceRecentsFragment fragment;
    public final Object enabled;

    public StoragePermissionListener(InterfaceRecentsFragment interfaceRecentsFragment, Serializable serializable) {
        this.fragment = interfaceRecentsFragment;
        this.enabled = serializable;
    }

    @Override
    public final void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        // An ordinary denial does nothing, so the blur preferences keep their current state.
        if (permissionDeniedResponse.isPermanentlyDenied()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.fragment.requireContext());
            alertDialogBuilder.setTitle(R.string.permission_storage_required);
            alertDialogBuilder.setMessage(R.string.permission_storage_blur_rationale);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new ActionClickListener2(4, this));
            alertDialogBuilder.show();
        }
    }

    @Override
    public final void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        // The requested state drives both steps below. The blur-strength preference is listed only
        // when the state is on, and the checkbox is then set to match.
        Boolean checked = (Boolean) this.enabled;
        // Unboxing throws if the stored state is null, and the cast above throws if it is not a
        // Boolean.
        if (checked.booleanValue()) {
            this.fragment.recentTasksCategory.addPreference(this.fragment.blurStrengthPreference);
        } else {
            this.fragment.recentTasksCategory.removePreference(this.fragment.blurStrengthPreference);
        }
        this.fragment.blurEnabledPreference.setChecked(checked);
    }

    @Override
    public final void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.fragment.requireContext());
        alertDialogBuilder.setTitle(R.string.permission_storage_required);
        alertDialogBuilder.setMessage(R.string.permission_storage_blur_rationale);
        // Dexter waits for a continue or cancel call on the token before the request goes on,
        // which is why each button gets it.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener2(7, permissionToken));
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new PermissionCancelListener(permissionToken, 3));
        alertDialogBuilder.show();
    }
}
