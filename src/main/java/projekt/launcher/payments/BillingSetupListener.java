/*
 * Starts the product query only after billing setup succeeds, ignoring other setup results and any
 * later disconnect.
 */
package projekt.launcher.payments;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class BillingSetupListener implements BillingClientStateListener {
    public final Function0<Unit> callback;

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // On any code but OK the task never runs, so no billing flow starts and the user sees
        // nothing.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            callback.invoke();
        }
    }

    public BillingSetupListener(QueryProductsTask task) {
        callback = task;
    }

    @Override
    public final void onBillingServiceDisconnected() {}
}
