/*
 * Handles the server's reply to a licence check for one billing purchase. It reports a licence
 * state back to BillingPurchaseManager through updateLicenseState. A failed call reports a state,
 * and if the device still has a network it first logs and marks the database offline. A successful
 * reply whose status matches the expected value stores a bcrypt hash of the order id, a licensed
 * flag and the plain order id in the database's SharedPreferences. It then acknowledges the
 * purchase through the billing client when that is still pending. Any other status clears the
 * licensed flag.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import at.favre.lib.bytes.Bytes;
import at.favre.lib.crypto.bcrypt.BCrypt;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategies;
import at.favre.lib.crypto.bcrypt.LongPasswordStrategy;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import projekt.launcher.App;
import projekt.launcher.payments.BillingPurchaseManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback created for one purchase. It keeps no state beyond the manager and the
 * purchase it was given.
 */
public final class PurchaseCallback implements Callback<LicenseResponse> {
    /** bcrypt work factor of the stored licence; the hash records it, so verification reads it back. */
    private static final int COST = 12;

    /**
     * Receives every licence state this callback produces, and supplies the billing client used
     * for acknowledgement.
     */
    public final BillingPurchaseManager callback;
    public final Purchase purchaseData;

    @Override
    public final void onFailure(Call<LicenseResponse> call, Throwable throwable) {
        // Kotlin parameter checks: a null call or throwable throws before any state is reported.
        Intrinsics.checkNotNullParameter(call, StringDecoder.decode(-2463817727961L));
        Intrinsics.checkNotNullParameter(throwable, StringDecoder.decode(-2485292564441L));

        // Network availability picks the branch. Without a connection, only a state code is
        // reported. With one, the failure is logged and the database is marked offline before a
        // different state is reported.
        boolean connected = LauncherUtilsKt.isNetworkConnected(App.instance);
        BillingPurchaseManager callback = this.callback;

        int state;
        if (!connected) {
            state = Integer.parseInt(StringDecoder.decode(-2493882499033L));
        } else {
            Log.e(StringDecoder.decode(-2532537204697L), StringDecoder.decode(-2541127139289L), throwable);
            HashSet set = App.connectListeners;
            App.ServiceLocatorKt.getDatabase().setOffline(true);
            state = Integer.parseInt(StringDecoder.decode(-2695745961945L));
        }

        callback.updateLicenseState(state);
    }

    @Override
    public final void onResponse(Call<LicenseResponse> call, Response<LicenseResponse> response) {
        Intrinsics.checkNotNullParameter(call, StringDecoder.decode(-1591939366873L));
        Intrinsics.checkNotNullParameter(response, StringDecoder.decode(-1613414203353L));

        Response<LicenseResponse> statusLine = response;
        boolean successful = statusLine.isSuccessful();

        BillingPurchaseManager purchaseManager = this.callback;

        // Stays 1 unless an acknowledgement is sent. In that case no state is reported here, and
        // the DispatchListener built with purchaseManager goes to the billing client instead.
        int updateNow = 1;
        if (successful) {
            LicenseResponse body = response.body();
            HashSet set = App.connectListeners;
            DatabaseHelper db = App.ServiceLocatorKt.getDatabase();
            int licensedStatus = Integer.parseInt(StringDecoder.decode(-1652068909017L));
            // A successful reply must carry a body; a null body fails here before its status is
            // read.
            Intrinsics.checkNotNull(body);

            // Only a status equal to the parsed licensed value takes the storing path. Any other
            // status falls through to setLicensed(false) and the final state report.
            if (licensedStatus == body.getStatus()) {
                // bcrypt version 2a, with a strict long-password strategy and one SecureRandom
                // that also produces the salt.
                BCrypt.Version variant = BCrypt.Version.VERSION_2A;
                SecureRandom random = new SecureRandom();
                LongPasswordStrategy keySpec = LongPasswordStrategies.strict(variant);
                BCrypt.Hasher cipherSpec = BCrypt.with(variant, random, keySpec);

                Purchase purchaseData = this.purchaseData;
                String orderId = jsonOf(purchaseData).optString("orderId");
                Intrinsics.checkNotNullExpressionValue(orderId, StringDecoder.decode(-1690723614681L));
                char[] orderIdChars = orderId.toCharArray();
                Intrinsics.checkNotNullExpressionValue(orderIdChars, StringDecoder.decode(-1763738058713L));

                Charset charset = StandardCharsets.UTF_8;
                byte[] plainBytes = null;
                byte[] encrypted;
                try {
                    plainBytes = Bytes.from(orderIdChars, charset).array();
                    Random ivRandom = random;
                    // A fresh 16-byte random salt, the size bcrypt takes, so the same order id
                    // yields a different stored value on each run. The salt is embedded in the
                    // output.
                    byte[] randomBytes = new byte[16];
                    ivRandom.nextBytes(randomBytes);
                    encrypted = cipherSpec.hash(COST, Bytes.from(randomBytes).array(), plainBytes);
                } finally {
                    // The encoded order id is cleared once it has been encrypted
                    Bytes.wrap(plainBytes).mutable().secureWipe();
                }
                // The bcrypt output is an ASCII string of version, cost, salt and hash, so reading
                // it back as UTF-8 keeps it intact.
                String licenseKey = new String(encrypted, charset);

                StringDecoder.decode(-1935536750553L);
                StringDecoder.decode(-6698655481817L);
                SharedPreferences preferences = db.getPreferences();
                Intrinsics.checkNotNullExpressionValue(preferences, StringDecoder.decode(-6724425285593L));
                SharedPreferences.Editor editor = preferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, StringDecoder.decode(-6750195089369L));
                // Each value gets its own edit and synchronous commit. So the hash, then the
                // licensed flag, then the order id are written, in that order, before any
                // acknowledgement starts.
                editor.putString(StringDecoder.decode(-6780259860441L), licenseKey);
                editor.commit();

                SharedPreferences licensedPreferences = db.getPreferences();
                Intrinsics.checkNotNullExpressionValue(licensedPreferences, StringDecoder.decode(-6917698813913L));
                SharedPreferences.Editor licensedEditor = licensedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(licensedEditor, StringDecoder.decode(-6943468617689L));
                licensedEditor.putBoolean(StringDecoder.decode(-6973533388761L), true);
                licensedEditor.commit();

                // Parses the original JSON again; both reads come from the same purchase string,
                // so the stored order id matches the hashed one.
                JSONObject json = jsonOf(purchaseData);
                String storedOrderId = json.optString("orderId");
                Intrinsics.checkNotNullExpressionValue(storedOrderId, StringDecoder.decode(-2154580082649L));
                StringDecoder.decode(-7961375866841L);
                SharedPreferences orderPreferences = db.getPreferences();
                Intrinsics.checkNotNullExpressionValue(orderPreferences, StringDecoder.decode(-7987145670617L));
                SharedPreferences.Editor orderEditor = orderPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(orderEditor, StringDecoder.decode(-8012915474393L));
                orderEditor.putString(StringDecoder.decode(-8042980245465L), storedOrderId);
                orderEditor.commit();

                // Built before the acknowledgement check but passed on only when an
                // acknowledgement is sent.
                DispatchListener listener = new DispatchListener(19, purchaseManager);

                // Acknowledge the purchase if it has not been acknowledged yet
                if (!json.optBoolean("acknowledged", true)) {
                    // Uses the token field when present, otherwise purchaseToken.
                    String purchaseToken = json.optString("token", json.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchaseToken).build();
                    StringDecoder.decode(-4095905300441L);
                    BillingClient billingClient = purchaseManager.billingClient;
                    // An unset billing client raises Kotlin's uninitialized-property error instead
                    // of acknowledging.
                    if (billingClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decode(-4314948632537L));
                        throw null;
                    }
                    billingClient.acknowledgePurchase(params, listener);
                    updateNow = 0;
                }
                // Reached with updateNow still 1 only when no acknowledgement was sent, so one
                // path or the other reports the state for a licensed reply, never both.
                if (updateNow != 0) {
                    purchaseManager.updateLicenseState(Integer.parseInt(StringDecoder.decode(-2227594526681L)));
                }
                return;
            }
            db.setLicensed(false);
        } else {
            // Logs the HTTP status code, then marks the database offline.
            Log.e(StringDecoder.decode(-2266249232345L),
                    StringDecoder.decode(-2274839166937L) + statusLine.code() + ")");
            HashSet set = App.connectListeners;
            App.ServiceLocatorKt.getDatabase().setOffline(true);
        }

        // Final report shared by a non-matching status and by an unsuccessful HTTP reply; the
        // licensed path has already returned.
        purchaseManager.updateLicenseState(Integer.parseInt(StringDecoder.decode(-2438047924185L)));
    }

    /** The purchase's JSON as the billing library received it (already parsed once by Purchase). */
    public static JSONObject jsonOf(Purchase purchase) {
        try {
            return new JSONObject(purchase.getOriginalJson());
        } catch (JSONException e) {
            // Malformed JSON becomes an unchecked exception, so onResponse needs no try block
            // around its two calls.
            throw new IllegalStateException(e);
        }
    }

    public PurchaseCallback(BillingPurchaseManager callback, Purchase purchaseData) {
        this.callback = callback;
        this.purchaseData = purchaseData;
    }
}
