package projekt.launcher.payments;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.android.launcher3.JsonElement;
import com.android.launcher3.JsonNull;
import com.android.launcher3.JsonObject;
import com.android.launcher3.JsonPrimitive;
import com.android.launcher3.KeySpec;
import kotlin.jvm.internal.Lambda;
import com.android.launcher3.LicenseCodec;
import com.android.launcher3.LicenseFormatException;
import com.android.launcher3.LicenseVerifier;
import com.android.launcher3.LinkedTreeMap;
import com.android.launcher3.PurchaseCallback;
import com.android.launcher3.PurchaseRecord;
import com.android.launcher3.RdGZiv7lEvQrQwnhgiNWbqNghuz;
import com.android.launcher3.Retrofit;
import com.android.launcher3.SecureBytes;
import kotlin.Unit;
import com.android.launcher3.aAUMQd0e8YuHS25L9L0LPuO9f4zw;

import java.nio.charset.Charset;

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
    PurchaseRecord purchase = (PurchaseRecord) result;
    Intrinsics.EJgpRJzQVJ6wnCsjWQuQHp(
        purchase, aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(
            -1098018127833L));

    Charset charset = LicenseVerifier.CHARSET;
    String orderId = purchase.details
        .optString(
            "orderId");
    Intrinsics.RMrdetowljRvhTk(
        orderId, aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(
            -1136672833497L));
    // Converted to char arrays so the encoded bytes can be erased once verification is done.
    char[] orderIdChars = orderId.toCharArray();
    Intrinsics.RMrdetowljRvhTk(
        orderIdChars, aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(
            -1209687277529L));
    String storedLicense = App.Companion
        .getSecureStorage()
        .getPreferences()
        .getString(
            aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(
                -6376532934617L),
            aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(
                -6432367509465L));
    Intrinsics.checkNotNull(storedLicense);
    char[] licenseChars = storedLicense.toCharArray();
    Intrinsics.RMrdetowljRvhTk(
        licenseChars, aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(
            -1381485969369L));
    // Declared outside the try so the finally block can reach them even if encoding throws before
    // both are assigned.
    byte[] orderIdBytes = null;
    byte[] licenseBytes = null;
    LicenseVerifier.Result licenseResult;
    try {
      orderIdBytes = SecureBytes.encode(orderIdChars, charset).bytes;
      licenseBytes = SecureBytes.encode(licenseChars, charset).bytes;
      try {
        LicenseVerifier.License license = ((LicenseCodec.Decoder)
            LicenseVerifier.Header.DEFAULT.decoder)
                .decode(licenseBytes);
        LicenseVerifier.Header header = license.header;
        // The license header's key version is passed on to the verifier together with the payload
        // and signature.
        int keyVersion = header.keyVersion;
        licenseResult = LicenseVerifier.Verifier
            .verify(header,
                new KeySpec.Version(keyVersion),
                orderIdBytes, license.payload,
                license.signature, license.extras);
      } catch (LicenseFormatException e) {
        // A malformed license becomes an invalid result instead of an exception, so the server
        // path below still runs. Other exceptions propagate after the erase.
        licenseResult = new LicenseVerifier.Result(null, false, false, e.getMessage());
      }
    } finally {
      // Clear the sensitive bytes once they are no longer needed
      SecureBytes.of(orderIdBytes)
          .eraser()
          .erase();
      SecureBytes.of(licenseBytes)
          .eraser()
          .erase();
    }
    // A valid local license updates the state directly, with no network call.
    if (licenseResult.valid) {
      fragment.updateLicenseState(
          Integer.parseInt(
              aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(-1553284661209L)));
    } else {
      // Send the purchase to the verification server
      JsonObject body = new JsonObject();
      String originalJsonKey = aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(-3928401575897L);
      String originalJson = purchase.originalJson;
      JsonElement originalJsonValue;
      // A null field is sent as JSON null rather than left out, so the body always carries both
      // members.
      if (originalJson == null) {
        originalJsonValue = JsonNull.INSTANCE;
      } else {
        originalJsonValue = new JsonPrimitive(originalJson);
      }
      LinkedTreeMap<String, JsonElement> members = body.members;
      members.put(originalJsonKey,
          originalJsonValue == null ? JsonNull.INSTANCE : originalJsonValue);
      String signatureKey = aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(-3962761314265L);
      String signature = purchase.signature;
      JsonElement signatureValue;
      if (signature == null) {
        signatureValue = JsonNull.INSTANCE;
      } else {
        signatureValue = new JsonPrimitive(signature);
      }
      members.put(signatureKey,
          signatureValue == null ? JsonNull.INSTANCE : signatureValue);
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.baseUrl(aAUMQd0e8YuHS25L9L0LPuO9f4zw.Oa2DiVxlfLIYW3(-4005710987225L));
      RdGZiv7lEvQrQwnhgiNWbqNghuz factory = RdGZiv7lEvQrQwnhgiNWbqNghuz.HST5E3IJSo4LUTMir();
      builder.HST5E3IJSo4LUTMir.add(factory);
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
