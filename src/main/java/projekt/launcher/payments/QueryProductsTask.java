package projekt.launcher.payments;

import android.app.Activity;
import android.text.TextUtils;

import com.android.launcher3.BillingLogger;
import com.android.launcher3.BillingResponseCode;
import com.android.launcher3.BillingResult;
import com.android.launcher3.BillingService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.ProductDetailsQueryTask;
import com.android.launcher3.ProductDetailsTimeout;
import com.android.launcher3.ProductParams;
import com.android.launcher3.SkuDetailsCallback;
import com.android.launcher3.Strings;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries details for the single decoded product and passes them, together with the activity, to
 * SkuDetailsCallback.
 */
public final class QueryProductsTask extends Lambda implements Function0 {
    public final BillingPurchaseManager manager;
    public final Activity activity;

    @Override
    public final Object invoke() {
        List products = Strings.listOf(Strings.decode(-303449178073L));
        ArrayList skuList = new ArrayList<>(products);
        String skuType = Strings.decode(-337808916441L);
        Strings.decode(-363578720217L);
        BillingPurchaseManager purchaseManager = manager;
        BillingService client = purchaseManager.billingClient;
        SkuDetailsCallback callback = new SkuDetailsCallback(purchaseManager, 4, activity);
        BillingResult result;
        // Every path that does not schedule a query reports to the callback right away with a null
        // list.
        if (!client.isReady()) {
            result = BillingResponseCode.SERVICE_DISCONNECTED;
            callback.onSkuDetailsResponse(result, null);
        } else if (!TextUtils.isEmpty(skuType)) {
            ArrayList params = new ArrayList<>();
            for (String sku : (ArrayList<String>) skuList) {
                // An empty SKU throws IllegalArgumentException instead of being reported through
                // the callback.
                if (TextUtils.isEmpty(sku)) {
                    throw new IllegalArgumentException("SKU must be set.");
                }
                params.add(new ProductParams(sku));
            }
            // A null return means the query was not scheduled. Otherwise the result comes later,
            // or ProductDetailsTimeout fires after 30000 ms.
            if (client.executeAsync(new ProductDetailsQueryTask(client, skuType, params, callback), 30000L,
                    new ProductDetailsTimeout(0, callback), client.uiThreadHandler()) == null) {
                result = client.connectionStateResult();
                callback.onSkuDetailsResponse(result, null);
            }
        } else {
            BillingLogger.warn("BillingClient", "Please fix the input params. SKU type can't be empty.");
            result = BillingResponseCode.EMPTY_SKU_TYPE;
            callback.onSkuDetailsResponse(result, null);
        }
        return Unit.INSTANCE;
    }

    public QueryProductsTask(BillingPurchaseManager manager, Activity activity) {
        super(0);
        this.manager = manager;
        this.activity = activity;
    }
}
