package com.android.launcher3;

import android.content.DialogInterface;

import projekt.launcher.App;

/** Dialog button listener: kind 3 binds the home swipe-down gesture to Sesame search; every kind closes the dialog. */
public final class DismissListenerAdapter implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissListenerAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            App.ServiceLocatorKt.getDefaultPrefs().edit()
                    .putString("pref_home_down_action", "sesame_search")
                    .apply();
        }
        dialog.dismiss();
    }
}
