/*
 * Handles the outcome of a Dexter location permission request by keeping the weather location
 * dialog's radio buttons and city field in step with the result. The dialog binding and the
 * hosting Smartspace fragment are held from construction. The fragment only supplies the context
 * for alert dialogs. When a rationale is due, the same permission token is handed to both the OK
 * and Cancel handlers of the prompt.
 */
package com.android.launcher3;

import androidx.appcompat.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class LocationPermissionListener implements PermissionListener {

    /**
     * The auto and manual radio buttons and the city field are updated together by the denied and
     * granted callbacks.
     */
    public final WeatherLocationDialogBinding settings;
    /**
     * Used only for requireContext, so callbacks must arrive while this fragment is attached, or
     * requireContext throws IllegalStateException.
     */
    public final Smartspace smartspace;

    public LocationPermissionListener(WeatherLocationDialogBinding bindingHolder, Smartspace smartspace) {
        this.settings = bindingHolder;
        this.smartspace = smartspace;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        // Throws before any control changes if a null response arrives.
        Intrinsics.checkNotNullParameter(permissionDeniedResponse, "response");
        // Denial turns the auto choice off and the manual choice on, and re-enables the
        // city field. Grant does the exact opposite.
        settings.radioAuto.setChecked(false);
        settings.radioManual.setChecked(true);
        settings.manualCityName.setEnabled(true);
        // Only a permanent denial shows the explanation dialog, because the system will not prompt
        // again. Its OK handler gets the host fragment, not a token.
        if (permissionDeniedResponse.isPermanentlyDenied()) {
            Smartspace host = smartspace;
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(host.requireContext());
            alertDialogBuilder.setTitle(R.string.permission_location_required);
            alertDialogBuilder.setMessage(R.string.permission_location_weather_rationale);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener2(8, host));
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        Intrinsics.checkNotNullParameter(permissionGrantedResponse, "response");
        settings.radioAuto.setChecked(true);
        settings.radioManual.setChecked(false);
        settings.manualCityName.setEnabled(false);
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        Intrinsics.checkNotNullParameter(permissionRequest, "request");
        Intrinsics.checkNotNullParameter(permissionToken, "token");
        // Same title and message as the permanent-denial dialog, but this one also offers Cancel.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(smartspace.requireContext());
        alertDialogBuilder.setTitle(R.string.permission_location_required);
        alertDialogBuilder.setMessage(R.string.permission_location_weather_rationale);
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener2(7, permissionToken));
        // Cancel gets the same token as OK, so either button is handed the pending request.
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new PermissionCancelListener(permissionToken, 0));
        alertDialogBuilder.show();
    }
}
