/*
 * Dialog button listener that sets its dialog's confirmation result to true, whatever button index
 * arrives in which.
 */
package com.android.launcher3;

import android.content.DialogInterface;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ConfirmDialog owner;

    public ConfirmClickListener(ConfirmDialog confirmDialog) {
        this.owner = confirmDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.owner.confirmation.setResult(true);
    }
}
