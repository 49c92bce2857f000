package com.android.launcher3;

import android.content.DialogInterface;

/** The cancel button of a dialog: closes the dialog. {@code kind} tells which dialog it serves. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
