/*
 * Connects to Google Play Billing, runs the purchase flow and turns the owned purchases into a
 * licence state. startPurchaseProcess and queryPurchasesAsync share one pattern: use billingClient
 * at once if it is ready, or else build and connect a new one and continue only when setup reports
 * OK. handlePurchases(null) asks the client for owned purchases and calls itself again with the
 * result; a matching purchased item goes to PurchaseVerifier, and any other result reaches
 * updateLicenseState. Results of a launched billing flow come back through onPurchasesUpdated.
 */
package projekt.launcher.payments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.launcher3.LauncherActionRunnable;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LicenseResponse;
import com.android.launcher3.MarketConstants;
import com.android.launcher3.StringDecoder;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import projekt.launcher.App;
import projekt.launcher.BuildConfig;
import projekt.launcher.R;
import projekt.launcher.providers.LauncherKeyService;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public final class BillingPurchaseManager implements PurchasesUpdatedListener {
    /**
     * Stays null until startConnection first runs, and endConnection, startPurchaseProcess,
     * queryPurchasesAsync and handlePurchases(null) all dereference it, so startConnection must
     * run before them.
     */
    public BillingClient billingClient;
    /**
     * Replaced on each startPurchaseProcess call; being weak, it does not keep the activity from
     * being collected.
     */
    public WeakReference<Activity> activityRef;

    public final void updateLicenseState(int licenseVersion) {
        HashSet set = App.connectListeners;
        App app = App.ServiceLocatorKt.getInstance();
        // Closes the client first, so any later billing work has to reconnect through
        // startConnection.
        endConnection();
        // The licence state is the stored version that reloadLauncher compares with VERSION.
        app.storedVersion = licenseVersion;
        String keyPackage = MarketConstants.PACKAGE_NAME;
        boolean genuineKey = false;
        try {
            PackageManager packageManager = App.ServiceLocatorKt.getInstance().getPackageManager();
            String packageName = MarketConstants.PACKAGE_NAME;
            // An uninstalled package throws NameNotFoundException, which is caught and leaves
            // genuineKey false; Objects.equals also copes with a null installer name.
            if (packageManager.getApplicationInfo(packageName, 0).enabled
                    && Objects.equals(packageManager.getInstallerPackageName(packageName),
                    StringDecoder.decode(-5942741237721L))) {
                genuineKey = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (!genuineKey) {
            // Offline, a failed key only sets firstRun, so the next connectivity change reloads
            // the launcher; online, the launcher reloads now.
            if (!LauncherUtilsKt.isNetworkConnected(app)) {
                app.firstRun = true;
            } else {
                App.ServiceLocatorKt.reloadLauncher();
            }
        } else {
            int licenseState = app.storedVersion;
            // The service restarts only when firstRun is false and the stored version differs; for
            // example, a stored 3 with VERSION "5" restarts it. parseInt throws if VERSION is not
            // numeric.
            if (licenseState != Integer.parseInt(BuildConfig.VERSION) && !app.firstRun) {
                // Restart the key service
                try {
                    Intent intent = new Intent(App.ServiceLocatorKt.getInstance(), LauncherKeyService.class);
                    try {
                        // A failure to stop is swallowed, so the start below still runs.
                        App.ServiceLocatorKt.getInstance().stopService(intent);
                    } catch (Exception e) {
                    }
                    Context context = App.ServiceLocatorKt.getInstance();
                    // From API 26, a service started from the background must be started as a
                    // foreground service.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ContextCompat.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                } catch (NullPointerException e) {
                }
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The codes map to the billing library's FEATURE_NOT_SUPPORTED, SERVICE_DISCONNECTED,
        // SERVICE_UNAVAILABLE, BILLING_UNAVAILABLE, ITEM_UNAVAILABLE, DEVELOPER_ERROR, ERROR and
        // ITEM_NOT_OWNED; codes not listed, such as ITEM_ALREADY_OWNED or NETWORK_ERROR, fall to
        // default and are ignored.
        switch (billingResult.getResponseCode()) {
            case -2:
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                {
                    Application application = App.ServiceLocatorKt.getInstance();
                    String string = App.ServiceLocatorKt.getInstance().getString(R.string.iap_error);
                    String message = String.format(string,
                            Arrays.copyOf(new Object[]{Integer.valueOf(billingResult.getResponseCode())}, 1));
                    Toast.makeText(application, message, Toast.LENGTH_LONG).show();
                    break;
                }
            case 0:
                {
                    // The list is copied when present; a null list instead makes handlePurchases
                    // query the owned purchases itself.
                    handlePurchases(purchases != null ? new ArrayList<>(purchases) : null);
                    // Runs on the main thread half a second after handlePurchases returns, whether
                    // or not verification has finished.
                    new Handler(Looper.getMainLooper()).postDelayed(new LauncherActionRunnable(17, this), 500L);
                    break;
                }
            case 1:
                Toast.makeText(App.ServiceLocatorKt.getInstance(), R.string.iap_cancelled, Toast.LENGTH_LONG).show();
                // Ending the connection here leaves the client closed. A later purchase must go
                // through startConnection, which builds a new one.
                endConnection();
                break;
            default:
                break;
        }
    }

    /**
     * Every call replaces billingClient with a new instance. The client reports the setup result,
     * or a later disconnect, to the listener; without a Play Store it answers BILLING_UNAVAILABLE.
     */
    public final void startConnection(BillingClientStateListener listener) {
        try {
            StringDecoder.decode(-2824594980825L);
            Application application = App.ServiceLocatorKt.getInstance();
            BillingClient newClient = BillingClient.newBuilder(application)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
            StringDecoder.decode(-2863249686489L);
            billingClient = newClient;
            // A newly built client is not yet connected, so this branch starts the asynchronous
            // setup that later calls the listener.
            if (!newClient.isReady()) {
                newClient.startConnection(listener);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns, because it rethrows the original throwable unchanged,
            // checked or not; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public final void endConnection() {
        BillingClient client = billingClient;
        // Only a ready client is ended, so calling this twice or before setup finishes does
        // nothing.
        if (client.isReady()) {
            // The client is closed for good after this, so it is never reused.
            client.endConnection();
        }
    }

    public final void handlePurchases(ArrayList purchases) {
        PurchaseVerifier validator = new PurchaseVerifier(this);
        if (purchases != null) {
            for (Purchase purchase : (ArrayList<Purchase>) purchases) {
                // a raw purchase state of 4 counts as pending, anything else as purchased
                if (Objects.equals(StringDecoder.decode(-3782372687833L), purchase.getProducts().get(0))
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    validator.invoke(purchase);
                    return;
                }
            }
            // Reached when no purchase matches, including on an empty list; the decoded value must
            // parse as an int.
            updateLicenseState(Integer.parseInt(StringDecoder.decode(-3816732426201L)));
        } else {
            BillingClient client = billingClient;
            String productType = StringDecoder.decode(-3902631772121L);
            PurchasesResponseListener callback =
                    (billingResult, purchaseList) -> handlePurchases(new ArrayList<>(purchaseList));
            // Failures (not connected, invalid type, timeout) come through the same callback with
            // an empty list, so callers see a single response path.
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                    callback);
        }
    }

    public final void startPurchaseProcess(Activity activity) {
        activityRef = new WeakReference<>(activity);
        QueryProductsTask queryProducts = new QueryProductsTask(this, activity);
        BillingClient client = billingClient;
        // If the client is ready, products are queried now; if not, the query waits for a
        // successful setup through BillingSetupListener.
        if (client.isReady()) {
            queryProducts.invoke();
        } else {
            startConnection(new BillingSetupListener(queryProducts));
        }
    }

    public final void queryPurchasesAsync() {
        BillingClient client = billingClient;
        if (client.isReady()) {
            // A null argument selects the branch of handlePurchases that queries owned purchases.
            handlePurchases(null);
        } else {
            startConnection(new BillingClientStateListener() {
                @Override
                public final void onBillingSetupFinished(BillingResult billingResult) {
                    // A setup result other than OK is dropped, so no purchase check and no licence
                    // update follow.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        BillingPurchaseManager.this.handlePurchases(null);
                    }
                }

                @Override
                public final void onBillingServiceDisconnected() {}
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Endpoint that takes the purchase as a JSON body and returns the licence status.
     */
    public interface PurchaseApi {
        /**
         * The leading slash makes Retrofit resolve this path from the host of its base URL,
         * replacing any path the base URL has.
         */
        @POST("/v1/launcher/validate")
        @Headers("Content-Type: application/json")
        Call<LicenseResponse> verifyPurchase(@Body JsonObject body);
    }
}
