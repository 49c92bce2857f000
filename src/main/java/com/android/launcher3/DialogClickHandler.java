/*
 * Handles a dialog button press in one of three ways chosen by the mode given at construction.
 * Mode 0 starts an in-app purchase or first warns about it, mode 1 opens the app's store listing,
 * and any other mode recreates the activity. Mode 0 also keeps a running count of purchase
 * attempts in the default preferences. That count decides whether the next press shows the warning
 * dialog first.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.payments.BillingPurchaseManager;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final Activity activity;
    /**
     * Selects the branch in onClick; every value other than 0 and 1 falls to the recreate branch.
     */
    public final int mode;

    public DialogClickHandler(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int currentMode = mode;
        Activity activity = this.activity;
        switch (currentMode) {
            case 0:
                {
                    // Without a network connection no purchase or warning dialog is started, and
                    // only a short toast is shown.
                    if (!LauncherUtilsKt.isNetworkConnected(activity)) {
                        Toast.makeText(activity, R.string.iap_no_connection, Toast.LENGTH_SHORT).show();
                    } else {
                        HashSet listeners = App.connectListeners;
                        // After more than one earlier attempt, a warning is shown before purchasing again.
                        if (App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0) > 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            builder.setTitle(R.string.iap_bug_title);
                            builder.setMessage(R.string.iap_bug_text);
                            builder.setCancelable(true);
                            builder.setPositiveButton(R.string.dialog_continue,
                                    new ActionClickListener2(0, activity));
                            builder.setNegativeButton(android.R.string.cancel, new CancelClickListener(0));
                            builder.create().show();
                        } else {
                            BillingPurchaseManager paymentManager = App.paymentManager;
                            if (paymentManager == null) {
                                // An unset payment manager is reported as an uninitialized
                                // property; the throw after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("paymentManager");
                                throw null;
                            }
                            paymentManager.startPurchaseProcess(activity);
                        }
                    }
                    HashSet listeners = App.connectListeners;
                    // The counter goes up on every mode-0 press, including offline presses and
                    // presses that showed the warning. For example, the first two presses read 0
                    // and 1 and go straight to purchase, while the third reads 2 and gets the
                    // warning.
                    int attempts = App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0) + 1;
                    App.ServiceLocatorKt.getDefaultPrefs().edit().putInt("purchase_attempts", attempts).apply();
                    return;
                }
            case 1:
                activity.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID)));
                return;
            default:
                // Reached for any mode other than 0 or 1.
                activity.recreate();
                return;
        }
    }
}
