package projekt.launcher.payments;

import com.android.launcher3.BillingResult;
import com.android.launcher3.BillingSetupCallback;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Runs the task only on response code 0. Failures and disconnects are dropped, so nothing retries.
 */
public final class BillingSetupListener implements BillingSetupCallback {
    public final Function0<Unit> callback;

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.responseCode == 0) {
            callback.invoke();
        }
    }

    public BillingSetupListener(QueryProductsTask task) {
        callback = task;
    }

    @Override
    public final void onBillingServiceDisconnected() {}
}
