package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.payments.PaymentManager;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int mode;

    public DialogClickHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int currentMode = mode;
        Activity activity = this.activity;
        // Mode 0 starts a purchase, 1 opens this app's store page, and any other value recreates
        // the activity.
        switch (currentMode) {
            case 0:
                {
                    // When offline, only a toast is shown, but the attempt counter below is still
                    // increased.
                    if (!NetworkUtils.isNetworkConnected(activity)) {
                        Toast.makeText(activity, R.string.iap_no_connection, Toast.LENGTH_SHORT).show();
                    } else {
                        HashSet listeners = App.connectListeners;
                        // After more than one earlier attempt, a warning is shown before purchasing again.
                        if (App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0) > 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.xU4NcgvaFE(R.string.iap_bug_title);
                            builder.gsf6VeKx2S8So(R.string.iap_bug_text);
                            builder.Hs5NKLQPR5OufHYdpnapvd5m18j.aOM8RLhBu2vzj = true;
                            builder.EJgpRJzQVJ6wnCsjWQuQHp(R.string.dialog_continue,
                                    new ContinueClickHandler(0, activity));
                            builder.dFLTl06Itf9k(android.R.string.cancel, new CancelClickHandler(0));
                            builder.Hs5NKLQPR5OufHYdpnapvd5m18j().show();
                        } else {
                            PaymentManager paymentManager = App.paymentManager;
                            // If App.paymentManager is unset, this ends in an exception instead of
                            // a purchase.
                            if (paymentManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("paymentManager");
                                throw null;
                            }
                            paymentManager.startWithActivity(activity);
                        }
                    }
                    HashSet listeners = App.connectListeners;
                    // The counter grows on every mode 0 click, whatever happened above. The first
                    // click reads 0 and stores 1. The second reads 1, purchases, and stores 2. The
                    // third reads 2 and shows the warning.
                    int attempts = App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0) + 1;
                    App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("purchase_attempts", attempts).apply();
                    return;
                }
            case 1:
                // If no installed app handles market: URIs, startActivity throws
                // ActivityNotFoundException.
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                return;
            default:
                activity.recreate();
                return;
        }
    }
}
