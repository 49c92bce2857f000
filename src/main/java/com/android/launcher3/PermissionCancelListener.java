/*
 * Dialog click listener that cancels the Dexter permission request held in its token. The stored
 * kind picks a switch branch, and both branches make the same cancel call, so the button pressed
 * and its value are ignored.
 */
package com.android.launcher3;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

public final class PermissionCancelListener implements DialogInterface.OnClickListener {
    /**
     * Any value other than 0 takes the default branch in onClick.
     */
    public final int kind;
    public final PermissionToken token;

    public PermissionCancelListener(PermissionToken permissionToken, int kind) {
        this.kind = kind;
        this.token = permissionToken;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        PermissionToken permissionToken = this.token;
        switch (i) {
            case 0:
                permissionToken.cancelPermissionRequest();
                break;
            default:
                permissionToken.cancelPermissionRequest();
                break;
        }
    }
}
