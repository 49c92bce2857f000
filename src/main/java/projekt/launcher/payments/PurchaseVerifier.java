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

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import projekt.launcher.App;

/**
 * Handles one PurchaseRecord. It first checks the locally stored license against the order ID, and
 * only contacts the verification server when that check fails. Always returns Unit.
 */
public final class PurchaseVerifier extends Lambda
    implements Function1 {
  public final BillingPurchaseManager fragment;

  public PurchaseVerifier(BillingPurchaseManager activity) {
    super(1);
    this.fragment = activity;
  }

  @Override
  public Object invoke(Object result) {
    Purchase purchase = (Purchase) result;
    Intrinsics.checkNotNullParameter(
        purchase, StringDecoder.decode(
            -1098018127833L));

    Charset charset = StandardCharsets.UTF_8;
    String orderId = purchase.getOrderId();
    Intrinsics.checkNotNullExpressionValue(
        orderId, StringDecoder.decode(
            -1136672833497L));
    // Converted to char arrays so the encoded bytes can be erased once verification is done.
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
    Intrinsics.checkNotNull(storedLicense);
    char[] licenseChars = storedLicense.toCharArray();
    Intrinsics.checkNotNullExpressionValue(
        licenseChars, StringDecoder.decode(
            -1381485969369L));
    // Declared outside the try so the finally block can reach them even if encoding throws before
    // both are assigned.
    byte[] orderIdBytes = null;
    byte[] licenseBytes = null;
    BCrypt.Result licenseResult;
    try {
      orderIdBytes = Bytes.from(orderIdChars, charset).array();
      licenseBytes = Bytes.from(licenseChars, charset).array();
      // The stored license is a bcrypt hash of the order ID. A malformed hash gives an invalid
      // result instead of an exception, so the server path below still runs.
      licenseResult = BCrypt.verifyer().verify(orderIdBytes, licenseBytes);
    } finally {
      // Clear the sensitive bytes once they are no longer needed
      if (orderIdBytes != null) {
        Bytes.wrap(orderIdBytes).mutable().secureWipe();
      }
      if (licenseBytes != null) {
        Bytes.wrap(licenseBytes).mutable().secureWipe();
      }
    }
    // A valid local license updates the state directly, with no network call.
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
      // A null field is sent as JSON null rather than left out, so the body always carries both
      // members.
      if (originalJson == null) {
        originalJsonValue = JsonNull.INSTANCE;
      } else {
        originalJsonValue = new JsonPrimitive(originalJson);
      }
      body.add(originalJsonKey,
          originalJsonValue == null ? JsonNull.INSTANCE : originalJsonValue);
      String signatureKey = StringDecoder.decode(-3962761314265L);
      String signature = purchase.getSignature();
      JsonElement signatureValue;
      if (signature == null) {
        signatureValue = JsonNull.INSTANCE;
      } else {
        signatureValue = new JsonPrimitive(signature);
      }
      body.add(signatureKey,
          signatureValue == null ? JsonNull.INSTANCE : signatureValue);
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.baseUrl(StringDecoder.decode(-4005710987225L));
      GsonConverterFactory factory = GsonConverterFactory.create();
      builder.addConverterFactory(factory);
      // The call is enqueued, so this method returns before the server answers. PurchaseCallback
      // receives the fragment and the purchase to handle the response.
      builder.build()
          .create(BillingPurchaseManager.PurchaseApi.class)
          .verifyPurchase(body)
          .enqueue(new PurchaseCallback(fragment, purchase));
    }
    return Unit.INSTANCE;
  }
}
