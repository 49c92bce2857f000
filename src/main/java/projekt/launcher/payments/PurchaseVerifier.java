/*
 * Checks a billing Purchase against a locally stored license and, if that check fails, sends the
 * purchase to a server for verification. As a Kotlin Function1, invoke reads the purchase's
 * orderId and verifies it against a bcrypt hash stored in the database preferences. A match sets
 * the license state on the held BillingPurchaseManager directly. Otherwise the purchase's original
 * JSON and signature are put into a JSON body and posted through a Retrofit PurchaseApi. A
 * PurchaseCallback built with the same manager and purchase handles the reply asynchronously.
 */
package projekt.launcher.payments;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.PurchaseCallback;
import com.android.billingclient.api.Purchase;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import kotlin.Unit;
import com.android.launcher3.StringDecoder;

import at.favre.lib.bytes.Bytes;
import at.favre.lib.crypto.bcrypt.BCrypt;
import at.favre.lib.crypto.bcrypt.IllegalBCryptFormatException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import projekt.launcher.App;

public final class PurchaseVerifier extends Lambda
    implements Function1 {
  /**
   * This is the manager that receives the license state, and it is shared with the
   * PurchaseCallback created on the server path.
   */
  public final BillingPurchaseManager fragment;

  public PurchaseVerifier(BillingPurchaseManager activity) {
    // Arity 1 tells Kotlin's Lambda base that invoke takes a single argument, the Purchase.
    super(1);
    this.fragment = activity;
  }

  @Override
  public Object invoke(Object result) {
    // Any argument that is not a Purchase fails here with ClassCastException.
    Purchase purchase = (Purchase) result;
    Intrinsics.checkNotNullParameter(
        purchase, StringDecoder.decode(
            -1098018127833L));

    Charset charset = StandardCharsets.UTF_8;
    String orderId = PurchaseCallback.jsonOf(purchase)
        .optString(
            "orderId");
    Intrinsics.checkNotNullExpressionValue(
        orderId, StringDecoder.decode(
            -1136672833497L));
    char[] orderIdChars = orderId.toCharArray();
    Intrinsics.checkNotNullExpressionValue(
        orderIdChars, StringDecoder.decode(
            -1209687277529L));
    String storedLicense = App.ServiceLocatorKt
        .getDatabase()
        .getPreferences()
        .getString(
            StringDecoder.decode(
                -6376532934617L),
            StringDecoder.decode(
                -6432367509465L));
    // A null stored value throws here, before toCharArray is reached.
    Intrinsics.checkNotNull(storedLicense);
    char[] licenseChars = storedLicense.toCharArray();
    Intrinsics.checkNotNullExpressionValue(
        licenseChars, StringDecoder.decode(
            -1381485969369L));
    byte[] orderIdBytes = null;
    byte[] licenseBytes = null;
    BCrypt.Result licenseResult;
    try {
      // Both strings are encoded as UTF-8 because bcrypt compares raw bytes, not chars.
      orderIdBytes = Bytes.from(orderIdChars, charset).array();
      licenseBytes = Bytes.from(licenseChars, charset).array();
      try {
        // The stored license is a bcrypt hash of the order ID.
        BCrypt.HashData license = BCrypt.Version.VERSION_2A.parser
                .parse(licenseBytes);
        BCrypt.Version header = license.version;
        licenseResult = BCrypt.verifyer(header)
            .verify(orderIdBytes, license.cost, license.rawSalt, license.rawHash);
      } catch (IllegalBCryptFormatException e) {
        // If the stored string does not parse as a bcrypt hash, verification falls back to the
        // default verifier over the whole stored bytes.
        licenseResult = BCrypt.verifyer().verify(orderIdBytes, licenseBytes);
      }
    } finally {
      // Clear the sensitive bytes once they are no longer needed
      if (orderIdBytes != null) {
        Bytes.wrap(orderIdBytes).mutable().secureWipe();
      }
      if (licenseBytes != null) {
        Bytes.wrap(licenseBytes).mutable().secureWipe();
      }
    }
    if (licenseResult.verified) {
      fragment.updateLicenseState(
          Integer.parseInt(
              StringDecoder.decode(-1553284661209L)));
    } else {
      // Send the purchase to the verification server
      JsonObject body = new JsonObject();
      String originalJsonKey = StringDecoder.decode(-3928401575897L);
      String originalJson = purchase.getOriginalJson();
      JsonElement originalJsonValue;
      // A null field becomes JsonNull, so the key is still present in the request body.
      if (originalJson == null) {
        originalJsonValue = JsonNull.INSTANCE;
      } else {
        originalJsonValue = new JsonPrimitive(originalJson);
      }
      Map<String, JsonElement> members = body.asMap();
      members.put(originalJsonKey,
          originalJsonValue == null ? JsonNull.INSTANCE : originalJsonValue);
      String signatureKey = StringDecoder.decode(-3962761314265L);
      String signature = purchase.getSignature();
      JsonElement signatureValue;
      if (signature == null) {
        signatureValue = JsonNull.INSTANCE;
      } else {
        signatureValue = new JsonPrimitive(signature);
      }
      members.put(signatureKey,
          signatureValue == null ? JsonNull.INSTANCE : signatureValue);
      Retrofit.Builder builder = new Retrofit.Builder();
      // A new Retrofit instance with a Gson converter is built on each call, so the JsonObject
      // body is serialized as JSON.
      builder.baseUrl(StringDecoder.decode(-4005710987225L));
      GsonConverterFactory factory = GsonConverterFactory.create();
      builder.addConverterFactory(factory);
      builder.build()
          .create(BillingPurchaseManager.PurchaseApi.class)
          .verifyPurchase(body)
          .enqueue(new PurchaseCallback(fragment, purchase));
    }
    return Unit.INSTANCE;
  }
}
