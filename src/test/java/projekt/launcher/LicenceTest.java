/*
 * Drives the launcher's purchase, licence, key-service, reload and package-change paths under
 * Robolectric, and many of the tests end by checking that app.storedVersion is still -1, so no
 * licence was applied. setUp empties the static local-broadcast tables before each test.
 * clearState runs after each test: it removes every key from both preference stores, resets
 * storedVersion and firstRun, and forgets killed processes, since all of these outlive a single
 * test. Helpers switch the emulated network, build a Purchase from JSON and click through the
 * get-Plus dialog, using SettingsTest's openSettings and current to reach the settings home
 * screen.
 */
package projekt.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Process;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import at.favre.lib.crypto.bcrypt.BCrypt;

import com.android.billingclient.api.Purchase;
import com.android.launcher3.ContextComponent;
import com.android.launcher3.MarketConstants;
import com.android.launcher3.PurchaseCallback;
import com.android.launcher3.StringDecoder;
import com.android.quickstep.OverviewCallbacks;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import projekt.launcher.activities.SettingsActivity;
import projekt.launcher.payments.PurchaseVerifier;
import retrofit2.Call;

/** Purchase, licence, key service, reload and the receivers: the app stays unpaid and unlicensed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LicenceTest {
    /** The licence store's key of the stored licence (PurchaseVerifier reads it). */
    private static final String LICENCE_KEY = StringDecoder.decode(-6376532934617L);

    /**
     * The application Robolectric built for the current test. setUp takes it fresh each time, and
     * the tests read and reset its storedVersion and firstRun fields.
     */
    private App app;

    @Before
    public void setUp() {
        // The cast expects the test application to be App, the class whose fields and static
        // services these tests use.
        app = (App) RuntimeEnvironment.getApplication();
        // the local broadcasts outlive a test, as statics do; launchers of earlier tests were never destroyed
        com.android.launcher3.LocalBroadcastManager broadcasts = com.android.launcher3.LocalBroadcastManager.getInstance(app);
        // Both tables are emptied inside one block locked on receivers, so a receiver entry and
        // its action entries go together, and none left by an earlier test answers this test's
        // broadcasts.
        synchronized (broadcasts.receivers) {
            broadcasts.receivers.clear();
            broadcasts.actions.clear();
        }
    }

    /**
     * Runs after every test, passed or failed, so the next one starts with empty preferences and
     * with the App fields at the values the assertions expect.
     */
    @After
    public void clearState() {
        // key by key: the launcher's preference listeners take no null key, which clear() sends
        for (android.content.SharedPreferences prefs : new android.content.SharedPreferences[] {
                App.ServiceLocatorKt.getDefaultPrefs(), App.ServiceLocatorKt.getDatabase().getPreferences()}) {
            android.content.SharedPreferences.Editor editor = prefs.edit();
            // The key set is read once from getAll(), and each removal only goes into the editor,
            // so the loop never changes the collection it walks.
            for (String key : prefs.getAll().keySet()) {
                editor.remove(key);
            }
            // commit writes synchronously, so the stores are empty before the next test's setUp
            // runs.
            editor.commit();
        }
        // -1 is the unlicensed value the tests assert at their end; resetting it keeps a change
        // made in one test from showing up in the next.
        app.storedVersion = -1;
        // absentKeyAppOfflineWaitsForTheNetworkThenReloads expects firstRun to go true and then
        // false, so each test starts it at false.
        app.firstRun = false;
        // keyAppPackageChangeArmsTheResetAndRestarts first asserts that this pid was not killed,
        // so a kill recorded by an earlier test would fail it.
        ShadowProcess.clearKilledProcesses();
    }

    /**
     * Sets what ConnectivityManager reports as the active network: a connected Wi-Fi network for
     * true, and no network at all (null) for false.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // newInstance takes the detailed state, the network type, subtype 0, availability true and
        // the coarse state, so the connected case is both available and CONNECTED.
        shadowOf(cm).setActiveNetworkInfo(connected
                ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /**
     * The order id is spliced into the JSON unescaped, so it must hold no quote or backslash. The
     * Purchase constructor parses the JSON and can throw JSONException, hence the throws clause.
     */
    private static Purchase purchase(String orderId) throws Exception {
        return new Purchase("{\"orderId\":\"" + orderId + "\",\"productId\":\"plus\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token\",\"acknowledged\":true}", "signature");
    }

    /** Opens the get-Plus dialog from the settings home entry and presses "Buy in app". */
    private static void buyInApp(SettingsActivity settings) {
        // SettingsTest.current returns the nav host's primary fragment, here the settings home
        // screen, which the cast expects to be a preference fragment.
        PreferenceFragmentCompat home = (PreferenceFragmentCompat) SettingsTest.current(settings);
        home.findPreference("get_plus").performClick();
        // The get-Plus dialog opened by the click is the latest dialog ShadowDialog recorded.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs what the button posted to the main looper, so toasts, a warning dialog and the
        // attempt counter are in place before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void getPlusOfflineShowsNoConnectionAndStaysUnpaid() {
        SettingsActivity settings = SettingsTest.openSettings();
        // The network goes off only after the launcher and settings have started, so only the
        // purchase attempt sees it.
        setConnected(false);
        buyInApp(settings);
        assertEquals(settings.getString(R.string.iap_no_connection), ShadowToast.getTextOfLatestToast());
        // One press with no connection still counts as one attempt, so purchase_attempts reads 1.
        assertEquals(1, App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0));
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void getPlusWithoutStoreStaysUnpaidAndWarnsAfterTwoAttempts() {
        SettingsActivity settings = SettingsTest.openSettings();
        // Connected, so the attempt passes the connectivity check and goes on to billing.
        setConnected(true);
        buyInApp(settings);
        buyInApp(settings);
        // no store here: billing never gets ready, nothing is bought
        assertFalse(App.paymentManager.billingClient.isReady());
        assertEquals(2, App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0));
        // the third attempt warns first; continuing starts the purchase again, which still fails
        buyInApp(settings);
        // The third press opened the get-Plus dialog and then the warning, so the latest dialog is
        // the warning.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.iap_bug_text),
                ((android.widget.TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Three presses, three attempts counted, and the app is still unpaid.
        assertEquals(3, App.ServiceLocatorKt.getDefaultPrefs().getInt("purchase_attempts", 0));
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void billingErrorShowsIapError() {
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        // A purchases-updated callback with response code 3 and a null purchase list. The toast is
        // R.string.iap_error formatted with that code, so its text has 3 filled in.
        App.paymentManager.onPurchasesUpdated(com.android.billingclient.api.BillingResult.newBuilder()
                .setResponseCode(3).build(), null);
        assertEquals(app.getString(R.string.iap_error, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void storedLicenceOfAnotherOrderDoesNotVerify() throws Exception {
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        // Cost 4 is the lowest cost factor bcrypt accepts (2^4 rounds), which keeps the hash fast.
        // The hashed order id differs from the one purchase(...) builds below.
        String otherLicence = BCrypt.withDefaults().hashToString(4, "GPA.0000-other".toCharArray());
        // Stored under LICENCE_KEY in the database's preferences, the store that clearState also
        // empties.
        App.ServiceLocatorKt.getDatabase().getPreferences().edit().putString(LICENCE_KEY, otherLicence).commit();
        // not verified locally, so the purchase would go to the licence server, whose address is hidden
        assertThrows(IllegalArgumentException.class,
                () -> new PurchaseVerifier(App.paymentManager).invoke(purchase("GPA.1234-5678")));
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void matchingStoredLicenceStillLeavesTheAppUnlicensed() throws Exception {
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        // The same order id as the purchase handed to the verifier, so the stored hash matches
        // that order.
        String licence = BCrypt.withDefaults().hashToString(4, "GPA.1234-5678".toCharArray());
        App.ServiceLocatorKt.getDatabase().getPreferences().edit().putString(LICENCE_KEY, licence).commit();
        // the licensed state number is hidden, so even a verified licence cannot be applied
        assertThrows(NumberFormatException.class,
                () -> new PurchaseVerifier(App.paymentManager).invoke(purchase("GPA.1234-5678")));
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void unreachableLicenceServerMarksOfflineAndStaysUnlicensed() throws Exception {
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        setConnected(true);
        // A java.lang.reflect.Proxy implementing Call whose handler returns null for every method.
        // The test hands it to onFailure only as the failed call.
        Call<?> call = (Call<?>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Call.class},
                (proxy, method, args) -> null);
        PurchaseCallback callback = new PurchaseCallback(App.paymentManager, purchase("GPA.1234-5678"));
        // Both the offline flag and the exception are checked, so the flag must be written before
        // onFailure throws.
        assertThrows(NumberFormatException.class, () -> callback.onFailure((Call) call, new IOException("unreachable")));
        assertTrue(App.ServiceLocatorKt.getDatabase().getPreferences().getBoolean("offline", false));
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void absentKeyAppOfflineWaitsForTheNetworkThenReloads() throws Exception {
        // The first launcher is kept so the test can tell that the reload put a new one in its
        // place.
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        setConnected(false);
        App.paymentManager.updateLicenseState(-1);
        // the key app is not installed: no key service starts, and the reload waits for the network
        assertEquals(-1, app.storedVersion);
        assertTrue(app.firstRun);
        // No service was started at all, neither the key service nor any other.
        assertNull(shadowOf(app).getNextStartedService());
        // back online: the connectivity receiver reloads the launcher once
        setConnected(true);
        // Sent after the network is back on, so the connectivity receiver sees a connection when
        // it handles the broadcast.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // firstRun is cleared by work that idling the main looper alone does not finish. So the
        // loop sleeps 20 ms at a time, at most 100 times (about 2 s), and then idles again for
        // anything that work posted.
        for (int i = 0; i < 100 && app.firstRun; i++) {
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertFalse(app.firstRun);
        assertTrue(ContextComponent.getInstance().launcher instanceof ProjektLauncher);
        // ContextComponent now holds a different ProjektLauncher, so the launcher was recreated.
        assertNotSame(launcher, ContextComponent.getInstance().launcher);
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void keyServiceFindsNoKeyAppAndStops() {
        // With declareActionUnbindable, Robolectric makes bindService fail for intents with this
        // action, so the service cannot reach a key app.
        shadowOf(app).declareActionUnbindable(MarketConstants.ACTION);
        projekt.launcher.providers.LauncherKeyService service =
                Robolectric.buildService(projekt.launcher.providers.LauncherKeyService.class).create().get();
        // Right after create(), the service has already stopped itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
        // it ran in the foreground on its own channel while it looked for the key app
        assertEquals(app.getString(R.string.pro_key_service), app.getSystemService(android.app.NotificationManager.class)
                .getNotificationChannel("LauncherKeyService").getName().toString());
        assertEquals(-1, app.storedVersion);
    }

    @Test
    public void keyAppPackageChangeArmsTheResetAndRestarts() {
        Robolectric.buildActivity(ProjektLauncher.class).setup();
        // A change to an unrelated package arms nothing and kills nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", "org.example.other", null)));
        ShadowLooper.idleMainLooper();
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("reset_after_restart", false));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // The same broadcast for MarketConstants.PACKAGE_NAME sets reset_after_restart and kills
        // this process. Robolectric only records the kill, so the test can go on to check both.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED, Uri.fromParts("package", MarketConstants.PACKAGE_NAME, null)));
        ShadowLooper.idleMainLooper();
        assertTrue(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("reset_after_restart", false));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void reloadSendsReloadAndTheLauncherRecreates() {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // A one-time dialog flag is set before the reload, to see whether the reload clears it.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putBoolean("has_shown_pro_dialog", true).commit();
        App.ServiceLocatorKt.reloadLauncher();
        // Idling the main looper runs whatever the reload posted before the launcher is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(ContextComponent.getInstance().launcher instanceof ProjektLauncher);
        assertNotSame(launcher, ContextComponent.getInstance().launcher);
        // no key: the one-time dialog flags are cleared; without reset_after_restart nothing else is reset
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().contains("has_shown_pro_dialog"));
    }

    @Test
    public void resetAfterRestartRestoresDefaultsAndDeletesFonts() throws Exception {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        // The launcher's override for pref_icon_size, the value a reset is expected to restore in
        // place of the user's 140.
        launcher.overrides.put("pref_icon_size", "100");
        File font = new File(launcher.getFilesDir(), "primary_font.ttf");
        // createNewFile returns false if the file already exists, so this also checks that no
        // earlier test left it behind.
        assertTrue(font.createNewFile());
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_icon_size", "140")
                .putBoolean("reset_after_restart", true).commit();
        // No looper idling follows, so the reset is expected to be done when reloadLauncher
        // returns.
        App.ServiceLocatorKt.reloadLauncher();
        assertEquals("100", App.ServiceLocatorKt.getDefaultPrefs().getString("pref_icon_size", null));
        assertFalse(font.exists());
        // The default of true makes this pass only if the flag is stored as false, so the reset
        // writes the flag off rather than removing the key.
        assertFalse(App.ServiceLocatorKt.getDefaultPrefs().getBoolean("reset_after_restart", true));
    }

    @Test
    public void resetDoesNotRunWithoutTheFlag() throws Exception {
        ProjektLauncher launcher = Robolectric.buildActivity(ProjektLauncher.class).setup().get();
        launcher.overrides.put("pref_icon_size", "100");
        File font = new File(launcher.getFilesDir(), "primary_font.ttf");
        assertTrue(font.createNewFile());
        // The same setup without reset_after_restart: the user's 140 and the font must both
        // survive.
        App.ServiceLocatorKt.getDefaultPrefs().edit().putString("pref_icon_size", "140").commit();
        App.ServiceLocatorKt.reloadLauncher();
        assertEquals("140", App.ServiceLocatorKt.getDefaultPrefs().getString("pref_icon_size", null));
        assertTrue(font.exists());
        font.delete();
    }

    @Test
    public void sesameDispatcherSurvivesListenersRemovingThemselves() {
        // A one-element array, since the anonymous listeners can only change state through a
        // captured final reference.
        int[] calls = new int[1];
        for (int i = 0; i < 3; i++) {
            App.connectListeners.add(new SesameInitOnComplete() {
                @Override
                public void onConnect() {
                    calls[0]++;
                    // Each listener removes itself from connectListeners while the dispatcher is
                    // going through them; the test expects all three to be called anyway.
                    App.removeConnectListener(this);
                }

                @Override
                public void onDisconnect() {
                    App.removeConnectListener(this);
                }
            });
        }
        // A new dispatcher is enough, because it reaches the listeners through the static
        // App.connectListeners.
        new SesameCallbackDispatcher().onConnect();
        assertEquals(3, calls[0]);
        assertTrue(App.connectListeners.isEmpty());
    }

    @Test
    public void recentsAreNeverConnectedSoTheirSettingsEntryIsHidden() {
        SettingsActivity settings = SettingsTest.openSettings();
        SettingsTest.nav(settings).navigate(R.id.interfaceFragment);
        ShadowLooper.idleMainLooper();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) SettingsTest.current(settings);
        assertFalse(page.findPreference("recents_fragment").isVisible());
        // the recents' callbacks would be the launcher's own; with no feed overlay they tell nobody
        OverviewCallbacks callbacks = OverviewCallbacks.get(settings);
        // OverviewCallbacks.get hands back a HyperionOverviewCallbacks even for the settings
        // context.
        assertSame(HyperionOverviewCallbacks.class, callbacks.getClass());
        // Called only to show that it returns without throwing.
        callbacks.closeAllWindows();
    }
}
