/*
 * Receives the connection state of the billing client that App.onCreate starts. When setup reports
 * OK, it asks the manager stored in App.paymentManager to query existing purchases asynchronously.
 * A disconnect does nothing.
 */
package projekt.launcher;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.payments.BillingPurchaseManager;

public final class PaymentResultListener implements BillingClientStateListener {

    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Purchases are queried only for response code 0 (OK). Other codes are ignored, and no retry is
        // made.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            final BillingPurchaseManager paymentManager = App.paymentManager;
            if (paymentManager != null) {
                paymentManager.queryPurchasesAsync();
            } else {
                // Reached when setup succeeds while App.paymentManager is still unset; it throws
                // instead of querying.
                Intrinsics.throwUninitializedPropertyAccessException("paymentManager");
                throw null;
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
