/*
 * Dialog click listener whose kind picks one of four actions, with target cast to a matching type.
 * 0 dismisses and posts a delayed launcher task. 1 resets the launcher database and restarts. 2
 * opens this app's details settings. Any other kind opens accessibility settings pointing at
 * ProjektAccessibilityService.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.os.BundleKt;

import kotlin.Pair;

import projekt.launcher.ProjektLauncher;
import projekt.launcher.fragments.advanced.DebuggingFragment;
import projekt.launcher.fragments.layout.widgets.Smartspace;
import projekt.launcher.utils.services.ProjektAccessibilityService;

public final class DialogClickHandler3 implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; it must match the runtime type of target or the cast there
     * fails.
     */
    public final int kind;
    public final Object target;

    public DialogClickHandler3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                ProjektLauncher projektLauncher = (ProjektLauncher) this.target;
                Intrinsics.checkNotNullParameter(projektLauncher, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                // The dialog is dismissed first and the task runs 500 ms later on the launcher's
                // main handler.
                dialog.dismiss();
                projektLauncher.mainHandler.postDelayed(new TaskRunnable(16, projektLauncher), 500L);
                return;
            case 1:
                ContextComponent contextComponent = (ContextComponent) this.target;
                int i = DebuggingFragment.DEFAULT_VALUE;
                LauncherProvider launcherProvider = contextComponent.provider;
                // The reset runs while holding the provider's lock, so it cannot overlap other
                // code that synchronizes on the same provider.
                synchronized (launcherProvider) {
                    LauncherProvider.DatabaseHelper databaseHelper = launcherProvider.databaseHelper;
                    databaseHelper.resetDatabase(databaseHelper.getWritableDatabase());
                }
                // The restart comes only after the database reset has finished.
                LauncherUtilsKt.restartLauncher();
                return;
            case 2:
                androidx.fragment.app.Fragment smartspace = (Smartspace) this.target;
                Intrinsics.checkNotNullParameter(smartspace, "this$0");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package:" URI with this app's own package name makes the settings screen show
                // this app's details.
                intent.setData(Uri.fromParts("package", smartspace.requireContext().getPackageName(), null));
                smartspace.startActivity(intent);
                return;
            default:
                // Open the accessibility settings with this app's service highlighted
                Context context = (Context) this.target;
                Intrinsics.checkNotNullParameter(context, "$context");
                // The service's flattened component name is sent as the fragment args key, both
                // directly and inside a bundle, so Settings can find the entry.
                String flattenToString = new ComponentName(context, ProjektAccessibilityService.class).flattenToString();
                // FLAG_ACTIVITY_NEW_TASK is needed because target may be a plain Context, not an
                // Activity.
                Intent addFlags = (new Intent("android.settings.ACCESSIBILITY_SETTINGS")).addFlags(268435456);
                Intrinsics.checkNotNullExpressionValue(addFlags, "Intent(Settings.ACTION_A\u2026t.FLAG_ACTIVITY_NEW_TASK)");
                Intrinsics.checkNotNullExpressionValue(flattenToString, "serviceCn");
                addFlags.putExtra(":settings:fragment_args_key", flattenToString);
                addFlags.putExtra(":settings:show_fragment_args", BundleKt.bundleOf(new Pair<>(":settings:fragment_args_key", flattenToString)));
                context.startActivity(addFlags);
                return;
        }
    }
}
