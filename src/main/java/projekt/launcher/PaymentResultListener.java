package projekt.launcher;

import com.android.launcher3.BillingResult;
import com.android.launcher3.ConnectionListener;
import kotlin.jvm.internal.Intrinsics;

import projekt.launcher.payments.BillingPurchaseManager;

public final class PaymentResultListener implements ConnectionListener {

    @Override
    public final void onConnectionResult(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Purchases are queried only for response code 0. Other codes are ignored, and no retry is
        // made.
        if (result.responseCode == 0) {
            final BillingPurchaseManager paymentManager = App.paymentManager;
            if (paymentManager != null) {
                paymentManager.queryPurchasesAsync();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("paymentManager");
                throw null;
            }
        }
    }

    @Override
    public final void onConnectionLost() {
    }
}
