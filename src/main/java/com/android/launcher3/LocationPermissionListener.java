package com.android.launcher3;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import projekt.launcher.R;
import projekt.launcher.fragments.layout.widgets.Smartspace;

public final class LocationPermissionListener implements PermissionListener {

    public final BindingHolder settings;
    public final Smartspace smartspace;

    public LocationPermissionListener(BindingHolder bindingHolder, Smartspace smartspace) {
        this.settings = bindingHolder;
        this.smartspace = smartspace;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(permissionDeniedResponse, "response");
        // Denial turns the smartspace switch off and the settings switch on, and re-enables the
        // container. Grant does the exact opposite.
        settings.smartspaceSwitch.setChecked(false);
        settings.settingsSwitch.setChecked(true);
        settings.container.setEnabled(true);
        // A plain denial only resets the switches. The explanatory dialog appears only once the
        // user has blocked further requests.
        if (permissionDeniedResponse.isPermanentlyDenied()) {
            Smartspace host = smartspace;
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(host.W7stUJ6eRmephu16RBd8WiuLA9O());
            alertDialogBuilder.setTitle(R.string.permission_location_required);
            alertDialogBuilder.setMessage(R.string.permission_location_weather_rationale);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener2(8, host));
            alertDialogBuilder.show();
        }
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(permissionGrantedResponse, "response");
        settings.smartspaceSwitch.setChecked(true);
        settings.settingsSwitch.setChecked(false);
        settings.container.setEnabled(false);
    }

    /**
     * The rationale dialog uses the same title and message as the denial dialog.
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(permissionRequest, "request");
        vT7KtJefuhaquFBVlps6oJJfEnz.EJgpRJzQVJ6wnCsjWQuQHp(permissionToken, "token");
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(smartspace.W7stUJ6eRmephu16RBd8WiuLA9O());
        alertDialogBuilder.setTitle(R.string.permission_location_required);
        alertDialogBuilder.setMessage(R.string.permission_location_weather_rationale);
        // Both buttons get the token, so either choice answers the pending request.
        alertDialogBuilder.setPositiveButton(android.R.string.ok, new AcceptPermissionListener(permissionToken, 3));
        alertDialogBuilder.setNegativeButton(android.R.string.cancel, new TokenCancelListener(permissionToken, 0));
        alertDialogBuilder.show();
    }
}
