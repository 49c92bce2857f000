package projekt.launcher.payments;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.launcher3.ApiCall;
import com.android.launcher3.AppContext;
import com.android.launcher3.BillingLogger;
import com.android.launcher3.BillingResponseCode;
import com.android.launcher3.BillingResult;
import com.android.launcher3.BillingService;
import com.android.launcher3.BillingServiceConnection;
import com.android.launcher3.BillingSetupCallback;
import com.android.launcher3.Body;
import com.android.launcher3.BroadcastManager;
import com.android.launcher3.CallbackAdapter;
import com.android.launcher3.DefaultValue;
import com.android.launcher3.Headers;
import com.android.launcher3.ImmutableList;
import com.android.launcher3.LauncherActionRunnable;
import com.android.launcher3.LauncherUtilsKt;
import com.android.launcher3.LicenseConfig;
import com.android.launcher3.LicenseKeys;
import com.android.launcher3.LicenseMapper;
import com.android.launcher3.MethodInfo;
import com.android.launcher3.Purchase;
import com.android.launcher3.PurchaseDefaults;
import com.android.launcher3.PurchaseReceiver;
import com.android.launcher3.PurchasesQueryTask;
import com.android.launcher3.PurchasesTimeout;
import com.android.launcher3.PurchasesUpdatedListener;
import com.android.launcher3.ServiceContext;
import com.android.launcher3.Strings;
import com.android.launcher3.ValidateRequest;
import com.android.launcher3.ValidateResponse;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import projekt.launcher.App;
import projekt.launcher.R;
import projekt.launcher.providers.LauncherKeyService;

/**
 * Drives the billing client for the launcher's license purchase. It connects, queries products and
 * purchases, and turns the outcome into the app's license state. It is also the client's listener
 * for purchase updates.
 */
public final class BillingPurchaseManager implements PurchasesUpdatedListener {
    public BillingService billingClient;
    public WeakReference<Activity> activityRef;

    /**
     * Ends the billing connection before storing the mapped state, so billingClient must already
     * be set. The key counts as genuine only if its package is installed and enabled and its
     * installer matches the decoded package name. A missing package leaves it false.
     */
    public final void updateLicenseState(int licenseVersion) {
        HashSet set = App.sharedSet;
        App app = App.Companion.getInstance();
        endConnection();
        app.licenseState = LicenseMapper.map(licenseVersion);
        String keyPackage = LicenseKeys.KEY_PACKAGE;
        boolean genuineKey = false;
        try {
            PackageManager packageManager = App.Companion.getInstance().getPackageManager();
            String packageName = LicenseKeys.KEY_PACKAGE;
            if (packageManager.getApplicationInfo(packageName, 0).enabled
                    && Objects.equals(packageManager.getInstallerPackageName(packageName),
                    Strings.decode(-5942741237721L))) {
                genuineKey = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (!genuineKey) {
            // Whether a failed key only sets keyCheckFailed or goes to handleInvalidKey depends on
            // canHandleInvalidKey.
            if (!LauncherUtilsKt.canHandleInvalidKey(app)) {
                app.keyCheckFailed = true;
            } else {
                App.Companion.handleInvalidKey();
            }
        } else {
            int licenseState = app.licenseState;
            // The key service is restarted only when the mapped state differs from VERSION and no
            // earlier check failed. A VERSION that is not numeric makes parseInt throw
            // NumberFormatException.
            if (licenseState != Integer.parseInt(LicenseConfig.VERSION) && !app.keyCheckFailed) {
                // Restart the key service
                try {
                    Intent intent = new Intent(App.Companion.getInstance(), LauncherKeyService.class);
                    try {
                        // A failed stop is ignored so that the start below still runs.
                        App.Companion.getInstance().stopService(intent);
                    } catch (Exception e) {
                    }
                    Context context = App.Companion.getInstance();
                    Object lock = ServiceContext.LOCK;
                    // From API 26, Android requires a service started while the app is in the
                    // background to be started as a foreground service.
                    if (Build.VERSION.SDK_INT >= 26) {
                        ServiceContext.Api26Impl.startForegroundService(context, intent);
                    } else {
                        context.startService(intent);
                    }
                } catch (NullPointerException e) {
                }
            }
        }
    }

    /**
     * The codes listed here show iap_error with the numeric code. For example, responseCode 3 is
     * put into the string's format specifier. Code 7 and unlisted codes fall to default and are
     * ignored.
     */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, ArrayList purchases) {
        switch (billingResult.responseCode) {
            case -2:
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
                {
                    Application application = AppContext.getApplication();
                    String string = AppContext.getApplication().getString(R.string.iap_error);
                    String message = String.format(string,
                            Arrays.copyOf(new Object[]{Integer.valueOf(billingResult.responseCode)}, 1));
                    Toast.makeText(application, message, Toast.LENGTH_LONG).show();
                    break;
                }
            case 0:
                {
                    handlePurchases(purchases);
                    // Posted to the main looper, so action 17 runs on the UI thread 500 ms after
                    // handling, whatever thread delivered the update.
                    new Handler(Looper.getMainLooper()).postDelayed(new LauncherActionRunnable(17, this), 500L);
                    break;
                }
            case 1:
                Toast.makeText(AppContext.getApplication(), R.string.iap_cancelled, Toast.LENGTH_LONG).show();
                // Ending the connection here leaves the client closed (state 3). A later purchase
                // must go through startConnection, which builds a new one.
                endConnection();
                break;
            default:
                break;
        }
    }

    /**
     * Every call replaces billingClient with a new instance. A successful bind returns early, and
     * the result then comes through the service connection. Every other path reports to the
     * listener directly.
     */
    public final void startConnection(BillingSetupCallback listener) {
        try {
            Strings.decode(-2824594980825L);
            Application application = AppContext.getApplication();
            BillingService newClient = new BillingService(true, application, this);
            Strings.decode(-2863249686489L);
            billingClient = newClient;
            if (!newClient.isReady()) {
                BillingService client = billingClient;
                BillingResult result;
                if (client.isReady()) {
                    BillingLogger.verbose("BillingClient",
                            "Service connection is valid. No need to re-initialize.");
                    result = BillingResponseCode.OK;
                } else if (client.clientState == 1) {
                    BillingLogger.warn("BillingClient",
                            "Client is already in the process of connecting to billing service.");
                    result = BillingResponseCode.CLIENT_CONNECTING;
                } else if (client.clientState == 3) {
                    BillingLogger.warn("BillingClient",
                            "Client was already closed and can't be reused. Please create another instance.");
                    result = BillingResponseCode.SERVICE_DISCONNECTED;
                } else {
                    // The state is marked connecting before registering and binding, so a repeated
                    // call in the meantime gets CLIENT_CONNECTING.
                    client.clientState = 1;
                    BroadcastManager broadcastManager = client.broadcastManager;
                    PurchaseReceiver receiver = (PurchaseReceiver) broadcastManager.receiver;
                    Context context = (Context) broadcastManager.context;
                    IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                    // The registered flag keeps the receiver from being registered twice.
                    if (!receiver.registered) {
                        context.registerReceiver((PurchaseReceiver) receiver.owner.receiver, filter);
                        receiver.registered = true;
                    }
                    BillingLogger.verbose("BillingClient", "Starting in-app billing setup.");
                    client.serviceConnection = new BillingServiceConnection(client, listener);
                    Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                    // Resolution is limited to the Play Store package. The resolved service is
                    // checked again below for that package and a non-null class name.
                    intent.setPackage("com.android.vending");
                    List<ResolveInfo> services = client.applicationContext.getPackageManager().queryIntentServices(intent, 0);
                    if (services != null && !services.isEmpty()) {
                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                        if (serviceInfo != null) {
                            String packageName = serviceInfo.packageName;
                            String name = serviceInfo.name;
                            String warning;
                            if ("com.android.vending".equals(packageName) && name != null) {
                                ComponentName component = new ComponentName(packageName, name);
                                Intent bindIntent = new Intent(intent);
                                bindIntent.setComponent(component);
                                bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                                // A false return from bindService means the bind was refused.
                                // BIND_AUTO_CREATE creates the service if it is not running.
                                if (client.applicationContext.bindService(bindIntent, client.serviceConnection,
                                        Context.BIND_AUTO_CREATE)) {
                                    BillingLogger.verbose("BillingClient", "Service was bonded successfully.");
                                    return;
                                }
                                warning = "Connection to Billing service is blocked.";
                            } else {
                                warning = "The device doesn't have valid Play Store.";
                            }
                            BillingLogger.warn("BillingClient", warning);
                        }
                    }
                    // Any failure to resolve or bind resets the state to 0, so a later call can
                    // try again.
                    client.clientState = 0;
                    BillingLogger.verbose("BillingClient", "Billing service unavailable on device.");
                    result = BillingResponseCode.BILLING_UNAVAILABLE;
                }
                listener.onBillingSetupFinished(result);
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable unchanged, including checked ones, without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Does nothing unless the client is ready. A client that is still connecting or already closed
     * is left as it is.
     */
    public final void endConnection() {
        BillingService client = billingClient;
        if (client.isReady()) {
            BillingService readyClient = billingClient;
            try {
                readyClient.broadcastManager.destroy();
                if (readyClient.serviceConnection != null) {
                    BillingServiceConnection connection = readyClient.serviceConnection;
                    // Both fields change together under connection.lock for any code that holds
                    // that lock.
                    synchronized (connection.lock) {
                        connection.listener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinds only if the service was actually connected. After unbinding,
                // serviceConnection is cleared so it is not unbound twice.
                if (readyClient.serviceConnection != null && readyClient.inAppService != null) {
                    BillingLogger.verbose("BillingClient", "Unbinding from service.");
                    readyClient.applicationContext.unbindService(readyClient.serviceConnection);
                    readyClient.serviceConnection = null;
                }
                readyClient.inAppService = null;
                ExecutorService executor = readyClient.executorService;
                if (executor != null) {
                    // shutdownNow interrupts queries that are still running.
                    executor.shutdownNow();
                    readyClient.executorService = null;
                }
            } catch (Exception e) {
                BillingLogger.warnWithException("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // The client is marked closed even if teardown threw, so this instance is never
                // reused.
                readyClient.clientState = 3;
            }
        }
    }

    /**
     * With a list, the first non-pending purchase of the decoded product is validated and the
     * method returns. A null or empty list, or one without a match, ends in updateLicenseState
     * with the decoded value. With null, purchases are queried instead, and the result goes to the
     * callback.
     */
    public final void handlePurchases(ArrayList purchases) {
        PurchaseValidator validator = new PurchaseValidator(this);
        if (purchases != null) {
            for (Purchase purchase : (ArrayList<Purchase>) purchases) {
                // a raw purchase state of 4 counts as pending, anything else as purchased
                if (Objects.equals(Strings.decode(-3782372687833L), purchase.getProducts().get(0))
                        && (purchase.json.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                    validator.validate(purchase);
                    return;
                }
            }
            updateLicenseState(Integer.parseInt(Strings.decode(-3816732426201L)));
        } else {
            BillingService client = billingClient;
            String productType = Strings.decode(-3902631772121L);
            CallbackAdapter callback = new CallbackAdapter(this, 9, validator);
            BillingResult result;
            if (!client.isReady()) {
                result = BillingResponseCode.SERVICE_DISCONNECTED;
            } else if (TextUtils.isEmpty(productType)) {
                BillingLogger.warn("BillingClient", "Please provide a valid product type.");
                result = BillingResponseCode.INVALID_PRODUCT_TYPE;
            } else {
                // A null return means the query was not scheduled. Otherwise the callback gets the
                // result later, or PurchasesTimeout fires after 30000 ms.
                if (client.executeAsync(new PurchasesQueryTask(client, productType, callback), 30000L,
                        new PurchasesTimeout(0, callback), client.uiThreadHandler()) != null) {
                    return;
                }
                result = client.connectionStateResult();
            }
            DefaultValue defaultValue = PurchaseDefaults.DEFAULT;
            // Failures go through the same callback with an empty list, so callers see a single
            // response path.
            callback.onQueryPurchasesResponse(result, ImmutableList.EMPTY);
        }
    }

    public final void startPurchaseProcess(Activity activity) {
        // The activity is held weakly so a pending query does not keep it alive.
        activityRef = new WeakReference<>(activity);
        QueryProductsTask queryProducts = new QueryProductsTask(this, activity);
        BillingService client = billingClient;
        if (client.isReady()) {
            // Queries products now if the client is ready. Otherwise the query runs only after a
            // setup that returns 0.
            queryProducts.invoke();
        } else {
            startConnection(new BillingSetupListener(queryProducts));
        }
    }

    /**
     * If setup fails or the service disconnects, nothing is queried and nothing is reported.
     */
    public final void queryPurchasesAsync() {
        BillingService client = billingClient;
        if (client.isReady()) {
            handlePurchases(null);
        } else {
            startConnection(new BillingSetupCallback() {
                @Override
                public final void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.responseCode == 0) {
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
     * Endpoint that takes a JSON ValidateRequest body and returns a ValidateResponse.
     */
    public interface LauncherValidateApi {
        @MethodInfo("/v1/launcher/validate")
        @Headers("Content-Type: application/json")
        ApiCall<ValidateResponse> validatePurchase(@Body ValidateRequest body);
    }
}
