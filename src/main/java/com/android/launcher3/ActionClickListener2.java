/*
 * Routes a dialog button press to one of several actions, chosen by the integer kind given at
 * construction. Each branch casts the stored target to the type it expects and acts on it: it may
 * start a purchase, unlock the desktop, open a web page, add an overview item, open the app's
 * settings page or import a font.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.App;
import projekt.launcher.ProjektLauncher;
import projekt.launcher.R;
import projekt.launcher.fragments.advanced.IntegrationsFragment;
import projekt.launcher.fragments.layout.OverviewCustomizationFragment;
import projekt.launcher.fragments.theming.TypographyFragment;
import projekt.launcher.payments.BillingPurchaseManager;

public final class ActionClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; 0 through 4 have their own branches and any other value falls
     * through to the TypographyFragment branch.
     */
    public final int kind;

    /**
     * Receiver of the action; its runtime type must match the cast in the branch for kind, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener2(int kind, Object target) {
        this.kind = kind;

        this.target = target;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                Activity activity = (Activity) target;

                // App.paymentManager must be assigned before this press, since a null value makes
                // the Kotlin helper throw an uninitialized-property exception.
                BillingPurchaseManager billingPurchaseManager = App.paymentManager;
                if (billingPurchaseManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("paymentManager");
                    // The helper always throws; this throw only marks the branch as ending for the
                    // compiler.
                    throw null;
                }
                billingPurchaseManager.startPurchaseProcess(activity);
                dialogInterface.dismiss();
                return;

            case 1:
                ProjektLauncher projektLauncher = (ProjektLauncher) target;

                Intrinsics.checkNotNullParameter(projektLauncher, "this$0");
                // Unlike cases 0 and 3, this branch does not call dismiss on the dialog.
                projektLauncher.desktopLocked = false;
                return;

            case 2:
                androidx.fragment.app.Fragment fragment = (IntegrationsFragment) target;

                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The page address comes from a string resource and is opened through an
                // ACTION_VIEW intent.
                fragment.startActivity(new Intent("android.intent.action.VIEW").setData(
                        Uri.parse(fragment.getString(R.string.google_companion_dialog_url))));
                return;

            case 3:
                OverviewCustomizationFragment overviewCustomizationFragment = (OverviewCustomizationFragment) target;

                // A key is added only when one is selected, stored as key:index, where index is
                // the list size before the add; key "search" added to a list of 3 becomes
                // "search:3".
                if (overviewCustomizationFragment.selectedKey != null) {
                    ArrayList arrayList = overviewCustomizationFragment.overviewItems;
                    int size = arrayList.size();
                    arrayList.add(overviewCustomizationFragment.selectedKey + ':' + size);
                    overviewCustomizationFragment.saveOverviewItems();
                    overviewCustomizationFragment.recyclerView.getAdapter().notifyItemRangeInserted(arrayList.size(), 1);
                    // Clearing the selection means a later press with no new choice adds nothing,
                    // though the dialog is still dismissed.
                    overviewCustomizationFragment.selectedKey = null;
                    overviewCustomizationFragment.updateAvailableActions();
                }
                dialogInterface.dismiss();
                return;

            case 4:
                StoragePermissionListener storagePermissionListener = (StoragePermissionListener) target;

                // The settings page is the app details screen for this app's own package,
                // addressed by a package: URI.
                storagePermissionListener.fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(
                        Uri.fromParts("package", storagePermissionListener.fragment.requireContext().getPackageName(), null)));
                return;

            default:
                TypographyFragment typographyFragment = (TypographyFragment) target;

                int i3 = TypographyFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(typographyFragment, "this$0");
                FontManager.importSecondaryFont(typographyFragment.requireContext(), null);
                return;

        }
    }
}
