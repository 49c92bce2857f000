package projekt.launcher.payments;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.launcher3.StringDecoder;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries details for the single decoded product and launches the billing flow for it on the
 * activity.
 */
public final class QueryProductsTask extends Lambda implements Function0 {
    public final BillingPurchaseManager manager;
    public final Activity activity;

    @Override
    public final Object invoke() {
        List products = CollectionsKt.listOf(StringDecoder.decode(-303449178073L));
        ArrayList skuList = new ArrayList<>(products);
        String skuType = StringDecoder.decode(-337808916441L);
        StringDecoder.decode(-363578720217L);
        BillingPurchaseManager purchaseManager = manager;
        BillingClient client = purchaseManager.billingClient;
        // A null list (query not made, e.g. not connected) does nothing. Only element 0 is used.
        SkuDetailsResponseListener callback = (billingResult, skuDetailsList) -> {
            if (skuDetailsList != null) {
                SkuDetails skuDetails = skuDetailsList.get(0);
                purchaseManager.billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
            }
        };
        // The client reports every failure (not connected, empty SKU type, timeout) to the
        // callback with a null list.
        client.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), callback);
        return Unit.INSTANCE;
    }

    public QueryProductsTask(BillingPurchaseManager manager, Activity activity) {
        super(0);
        this.manager = manager;
        this.activity = activity;
    }
}
