package com.android.launcher3

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.android.billingclient.api.ProxyBillingActivity
import java.io.Serializable
import java.util.Arrays
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import projekt.launcher.App
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.iconography.IconFolderFragment
import projekt.launcher.payments.BillingPurchaseManager
import projekt.launcher.preferences.ColorPickerPreference

/**
 * The meaning of first and second depends on which method is called. kind only selects a branch in
 * RMrdetowljRvhTk, and every method casts its fields without checking them.
 */
class LauncherPrefListener(val first: Any?, val kind: Int, val second: Any?) : TaskExecutor.ResultCallback,
    Preference.MV8mKOgvyBuH, Preference.eUnGy5VIPGIyR {
    /**
     * first must be a RecentsService and second an Iterable, or the casts throw
     * ClassCastException. All items are inserted in a single insertAll call.
     */
    override fun call(): Any? {
        val recentsService = first as RecentsService
        val items = second as Iterable<*>
        recentsService.store.insertAll(items)
        return null
    }

    /**
     * first must be a BillingPurchaseManager and second an Activity, or the casts throw
     * ClassCastException. A null list does nothing and posts no result. An empty list throws
     * IndexOutOfBoundsException from list[0].
     */
    fun launchBillingFlow(billingResult: Cvk4bB3Gydt1pa, list: ArrayList<*>?) {
        val manager = first as BillingPurchaseManager
        val activity = second as Activity
        if (list != null) {
            // Only element 0 is used, so the list below always holds exactly one entry, which may
            // be null.
            val skuDetails = list[0] as ZCcR4hzJLoBjUTfTFRvYIkUnzGI?
            val skuDetailsList = ArrayList<ZCcR4hzJLoBjUTfTFRvYIkUnzGI?>()
            skuDetailsList.add(skuDetails)
            if (skuDetailsList.isEmpty()) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            // A null first element is rejected here with IllegalArgumentException.
            if (skuDetailsList.contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if (skuDetailsList.size > 1) {
                val firstDetails = skuDetailsList[0]!!
                val firstType = firstDetails.Hs5NKLQPR5OufHYdpnapvd5m18j()
                for (i in 0 until skuDetailsList.size) {
                    val details = skuDetailsList[i]!!
                    // A pair is exempt from the same-type rule when either the first SKU or this
                    // one is play_pass_subs.
                    if (firstType != "play_pass_subs" && details.Hs5NKLQPR5OufHYdpnapvd5m18j() != "play_pass_subs"
                        && firstType != details.Hs5NKLQPR5OufHYdpnapvd5m18j()
                    ) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val firstPackageName = firstDetails.gsf6VeKx2S8So.optString("packageName")
                for (i in 0 until skuDetailsList.size) {
                    val details = skuDetailsList[i]!!
                    // The play_pass_subs exemption applies to the package name rule in the same
                    // way.
                    if (firstType != "play_pass_subs" && details.Hs5NKLQPR5OufHYdpnapvd5m18j() != "play_pass_subs"
                        && firstPackageName != details.gsf6VeKx2S8So.optString("packageName")
                    ) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
            val billingFlowParams = OOPaeIzZtIQttXFUiGO()
            billingFlowParams.Hs5NKLQPR5OufHYdpnapvd5m18j =
                !skuDetailsList[0]!!.gsf6VeKx2S8So.optString("packageName").isEmpty()
            billingFlowParams.gsf6VeKx2S8So = null
            billingFlowParams.dFLTl06Itf9k = null
            billingFlowParams.HST5E3IJSo4LUTMir = null
            billingFlowParams.RMrdetowljRvhTk = 0
            billingFlowParams.pHCSGQt5WVjRW = ArrayList(skuDetailsList)
            billingFlowParams.xfvAiCzbBMl7q2j8j0yIEAfHv0U = false
            z2wR5BROqLnFUNE2yLl.mlkbymeJSl
            billingFlowParams.EJgpRJzQVJ6wnCsjWQuQHp = JeTGeyc1z1.kd7BT90lKgmiHEiw
            StringDecoder.decode(-818845253593L)

            val client = manager.billingClient
            val isReady = client.Hs5NKLQPR5OufHYdpnapvd5m18j()
            val handler = client.HST5E3IJSo4LUTMir
            // Cleared where the result has already been posted or the purchase screen was started
            var notify = true
            // When the client is not ready, nothing is requested and this result is posted at the
            // end.
            val result: Cvk4bB3Gydt1pa = if (!isReady) {
                hqvxjb8Wldlzi1fAd4epXAfOmL.W8jgyf9rIRXUv
            } else {
                val skuDetailsParamsList = ArrayList<Any?>()
                skuDetailsParamsList.addAll(billingFlowParams.pHCSGQt5WVjRW)
                val productDetailsParamsList = billingFlowParams.EJgpRJzQVJ6wnCsjWQuQHp
                val skuIterator = skuDetailsParamsList.iterator()
                val sku = (if (skuIterator.hasNext()) skuIterator.next() else null) as ZCcR4hzJLoBjUTfTFRvYIkUnzGI?
                val productIterator = productDetailsParamsList.iterator()
                val firstProduct =
                    (if (productIterator.hasNext()) productIterator.next() else null) as ZaKuaUMLEmQo2Vlav2qHv9?
                val skuJson = sku!!.gsf6VeKx2S8So
                val productId = skuJson.optString("productId")
                val skuType = sku.Hs5NKLQPR5OufHYdpnapvd5m18j()
                // The checks run in a fixed order, and the first unsupported feature decides the
                // result code. No request is made in any of these branches.
                if (skuType == "subs" && !client.xfvAiCzbBMl7q2j8j0yIEAfHv0U) {
                    KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                        "BillingClient",
                        "Current client doesn't support subscriptions."
                    )
                    hqvxjb8Wldlzi1fAd4epXAfOmL.aOM8RLhBu2vzj
                } else if ((billingFlowParams.xfvAiCzbBMl7q2j8j0yIEAfHv0U || billingFlowParams.gsf6VeKx2S8So != null
                            || billingFlowParams.dFLTl06Itf9k != null || billingFlowParams.RMrdetowljRvhTk != 0
                            || billingFlowParams.Hs5NKLQPR5OufHYdpnapvd5m18j) && !client.douMJ8C0mPJTN7
                ) {
                    KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                        "BillingClient",
                        "Current client doesn't support extra params for buy intent."
                    )
                    hqvxjb8Wldlzi1fAd4epXAfOmL.pHCSGQt5WVjRW
                } else if (skuDetailsParamsList.size > 1 && !client.zfJpXCMJrxBJiDjpD314dUA1) {
                    KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                        "BillingClient",
                        "Current client doesn't support multi-item purchases."
                    )
                    hqvxjb8Wldlzi1fAd4epXAfOmL.Oq3CDKoK03uvxELmJdgOT0KnwRKb
                } else if (!productDetailsParamsList.isEmpty() && !client.YkYGqGXNOCV) {
                    KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                        "BillingClient",
                        "Current client doesn't support purchases with ProductDetails."
                    )
                    hqvxjb8Wldlzi1fAd4epXAfOmL.YkYGqGXNOCV
                } else {
                    val alternativeBilling = client.jzYRO0HDtQJ1tto5NqBUZ
                    if (alternativeBilling && !client.douMJ8C0mPJTN7) {
                        KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                            "BillingClient",
                            "Current client doesn't support alternative billing."
                        )
                        hqvxjb8Wldlzi1fAd4epXAfOmL.mlkbymeJSl
                    } else {
                        // Without this capability the bundle is not built. The simpler callable
                        // gets only the productId and type of the first SKU.
                        val callable: Callable<*>? = if (client.douMJ8C0mPJTN7) {
                            val pendingPurchasesEnabled = client.W8jgyf9rIRXUv
                            val pendingPurchasesSupported = client.mlkbymeJSl
                            KiMNKjgwPg.Hs5NKLQPR5OufHYdpnapvd5m18j
                            val bundle1 = Bundle()
                            bundle1.putString("playBillingLibraryVersion", client.gsf6VeKx2S8So)
                            val prorationMode = billingFlowParams.RMrdetowljRvhTk
                            // Zero means no proration mode, so the key is left out of the bundle.
                            if (prorationMode != 0) {
                                bundle1.putInt("prorationMode", prorationMode)
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.gsf6VeKx2S8So)) {
                                bundle1.putString("accountId", billingFlowParams.gsf6VeKx2S8So)
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.dFLTl06Itf9k)) {
                                bundle1.putString("obfuscatedProfileId", billingFlowParams.dFLTl06Itf9k)
                            }
                            if (billingFlowParams.xfvAiCzbBMl7q2j8j0yIEAfHv0U) {
                                bundle1.putBoolean("vr", true)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle1.putStringArrayList(
                                    "skusToReplace",
                                    ArrayList(Arrays.asList(*arrayOf<String?>(null)))
                                )
                            }
                            if (!TextUtils.isEmpty(billingFlowParams.HST5E3IJSo4LUTMir)) {
                                bundle1.putString("oldSkuPurchaseToken", billingFlowParams.HST5E3IJSo4LUTMir)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle1.putString("oldSkuPurchaseId", null)
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle1.putString("paymentsPurchaseParams", null)
                            }
                            // Pending purchases are requested only when both client flags are
                            // true.
                            if (pendingPurchasesEnabled && pendingPurchasesSupported) {
                                bundle1.putBoolean("enablePendingPurchases", true)
                            }
                            if (alternativeBilling) {
                                bundle1.putBoolean("enableAlternativeBilling", true)
                            }
                            if (!skuDetailsParamsList.isEmpty()) {
                                val detailsTokens = ArrayList<String>()
                                val offerIdTokens = ArrayList<String>()
                                val offerIds = ArrayList<String>()
                                val offerTypes = ArrayList<Int>()
                                val serializedDocids = ArrayList<String>()
                                var hasOfferIdToken = false
                                var hasOfferId = false
                                var hasOfferType = false
                                var hasSerializedDocid = false
                                // Each of these four lists gets one entry per SKU, using an empty
                                // string or 0 when the field is absent, so index i always matches
                                // SKU i. A list goes into the bundle only if at least one entry is
                                // non-empty. skuDetailsTokens skips empty tokens, so its indices
                                // need not line up.
                                for (skuDetailsParams in skuDetailsParamsList) {
                                    val details = (skuDetailsParams as ZCcR4hzJLoBjUTfTFRvYIkUnzGI).gsf6VeKx2S8So
                                    if (!details.optString("skuDetailsToken").isEmpty()) {
                                        detailsTokens.add(details.optString("skuDetailsToken"))
                                    }
                                    var offerIdToken = details.optString("offerIdToken")
                                    // Falls back to the snake_case key when offerIdToken is absent
                                    // or empty.
                                    if (offerIdToken.isEmpty()) {
                                        offerIdToken = details.optString("offer_id_token")
                                    }
                                    val offerId = details.optString("offer_id")
                                    val offerType = details.optInt("offer_type")
                                    val serializedDocid = details.optString("serializedDocid")
                                    offerIdTokens.add(offerIdToken)
                                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                                    offerIds.add(offerId)
                                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                                    offerTypes.add(offerType)
                                    hasOfferType = hasOfferType or (offerType != 0)
                                    hasSerializedDocid = hasSerializedDocid or !TextUtils.isEmpty(serializedDocid)
                                    serializedDocids.add(serializedDocid)
                                }
                                if (!detailsTokens.isEmpty()) {
                                    bundle1.putStringArrayList("skuDetailsTokens", detailsTokens)
                                }
                                if (hasOfferIdToken) {
                                    bundle1.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                }
                                if (hasOfferId) {
                                    bundle1.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                                }
                                if (hasOfferType) {
                                    bundle1.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                                }
                                if (hasSerializedDocid) {
                                    bundle1.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids)
                                }
                                if (skuDetailsParamsList.size > 1) {
                                    val additionalSkus = ArrayList<String>(skuDetailsParamsList.size - 1)
                                    val additionalSkuTypes = ArrayList<String>(skuDetailsParamsList.size - 1)
                                    // Index 0 is sent separately as productId. For three SKUs,
                                    // additionalSkus holds the ids of entries 1 and 2.
                                    for (i in 1 until skuDetailsParamsList.size) {
                                        additionalSkus.add(
                                            (skuDetailsParamsList[i] as ZCcR4hzJLoBjUTfTFRvYIkUnzGI).gsf6VeKx2S8So
                                                .optString("productId")
                                        )
                                        additionalSkuTypes.add(
                                            (skuDetailsParamsList[i] as ZCcR4hzJLoBjUTfTFRvYIkUnzGI)
                                                .Hs5NKLQPR5OufHYdpnapvd5m18j()
                                        )
                                    }
                                    bundle1.putStringArrayList("additionalSkus", additionalSkus)
                                    bundle1.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                }
                            } else {
                                val additionalSkus = ArrayList<String>(productDetailsParamsList.size - 1)
                                val additionalSkuTypes = ArrayList<String>(productDetailsParamsList.size - 1)
                                val detailsTokens = ArrayList<String>()
                                val offerIdTokens = ArrayList<String>()
                                if (productDetailsParamsList.size > 0) {
                                    val productDetailsParams = productDetailsParamsList[0] as ZaKuaUMLEmQo2Vlav2qHv9
                                    throw NullPointerException()
                                }
                                bundle1.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                                if (!detailsTokens.isEmpty()) {
                                    bundle1.putStringArrayList("skuDetailsTokens", detailsTokens)
                                }
                                if (!additionalSkus.isEmpty()) {
                                    bundle1.putStringArrayList("additionalSkus", additionalSkus)
                                    bundle1.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                                }
                            }
                            if (bundle1.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.aOM8RLhBu2vzj) {
                                null
                            } else {
                                val hasPackageName: Boolean
                                if (!TextUtils.isEmpty(skuJson.optString("packageName"))) {
                                    bundle1.putString("skuPackageName", skuJson.optString("packageName"))
                                    hasPackageName = true
                                } else {
                                    if (firstProduct != null) {
                                        throw NullPointerException()
                                    }
                                    hasPackageName = false
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    bundle1.putString("accountName", null)
                                }
                                val intent = activity.intent
                                // A missing intent is only logged, and the request goes on without
                                // proxy package data.
                                if (intent == null) {
                                    KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                                        "BillingClient",
                                        "Activity's intent is null."
                                    )
                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                    val stringExtra = intent.getStringExtra("PROXY_PACKAGE")
                                    bundle1.putString("proxyPackage", stringExtra)
                                    // An unknown proxy package does not fail the purchase. The
                                    // literal "package not found" is sent as its version instead.
                                    try {
                                        bundle1.putString(
                                            "proxyPackageVersion",
                                            client.RMrdetowljRvhTk.packageManager
                                                .getPackageInfo(stringExtra!!, 0).versionName
                                        )
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        bundle1.putString("proxyPackageVersion", "package not found")
                                    }
                                }
                                // Request version chosen from the client's supported features
                                val apiVersion = if (client.YkYGqGXNOCV && !productDetailsParamsList.isEmpty()) {
                                    17
                                } else if (client.Oq3CDKoK03uvxELmJdgOT0KnwRKb && hasPackageName) {
                                    15
                                } else if (client.W8jgyf9rIRXUv) {
                                    9
                                } else {
                                    if (billingFlowParams.xfvAiCzbBMl7q2j8j0yIEAfHv0U) 7 else 6
                                }
                                VoMNWm18FyDomzqS9wxZrk(client, apiVersion, productId, skuType, billingFlowParams, bundle1)
                            }
                        } else {
                            vWE6qqGYMGY8Ed9Bv8jjjpni4z5B(client, productId, skuType)
                        }
                        if (callable == null) {
                            hqvxjb8Wldlzi1fAd4epXAfOmL.zfJpXCMJrxBJiDjpD314dUA1
                        } else {
                            // The same 5000 ms limit applies to the executor and to the wait.
                            // Running past it raises TimeoutException, which maps to the reconnect
                            // result below.
                            val future = client.dFLTl06Itf9k(callable, 5000L, null, handler)
                            try {
                                val bundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle
                                val responseCode = KiMNKjgwPg.Hs5NKLQPR5OufHYdpnapvd5m18j("BillingClient", bundle)
                                val debugMessage = KiMNKjgwPg.dFLTl06Itf9k("BillingClient", bundle)
                                // A non-zero response is posted right away with its code and debug
                                // message. Clearing notify stops the final block from posting a
                                // second result for the same call.
                                if (responseCode != 0) {
                                    KiMNKjgwPg.EJgpRJzQVJ6wnCsjWQuQHp(
                                        "BillingClient",
                                        "Unable to buy item, Error response code: " + responseCode
                                    )
                                    val billingResult2 = Cvk4bB3Gydt1pa()
                                    billingResult2.Hs5NKLQPR5OufHYdpnapvd5m18j = responseCode
                                    billingResult2.gsf6VeKx2S8So = debugMessage
                                    // Thread.interrupted() also clears the thread's interrupt
                                    // flag. When the flag was set, this result is not posted, and
                                    // the check at the end of the method then sees a cleared flag.
                                    if (!Thread.interrupted()) {
                                        handler.post(qdQ3feF7wo8SixMrDbMU02sq03Fxt(client, 0, billingResult2))
                                    }
                                    notify = false
                                    billingResult2
                                } else {
                                    // On success the returned PendingIntent is handed to
                                    // ProxyBillingActivity. The purchase outcome arrives later
                                    // through that activity, so no result is posted from here.
                                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                                    intent.putExtra(
                                        "BUY_INTENT",
                                        bundle.getParcelable<Parcelable>("BUY_INTENT") as PendingIntent?
                                    )
                                    activity.startActivity(intent)
                                    notify = false
                                    hqvxjb8Wldlzi1fAd4epXAfOmL.douMJ8C0mPJTN7
                                }
                            } catch (e: TimeoutException) {
                                KiMNKjgwPg.pHCSGQt5WVjRW(
                                    "BillingClient",
                                    "Time out while launching billing flow. Try to reconnect", e
                                )
                                hqvxjb8Wldlzi1fAd4epXAfOmL.xLJTRvsWJXjo
                            } catch (e: CancellationException) {
                                KiMNKjgwPg.pHCSGQt5WVjRW(
                                    "BillingClient",
                                    "Time out while launching billing flow. Try to reconnect", e
                                )
                                hqvxjb8Wldlzi1fAd4epXAfOmL.xLJTRvsWJXjo
                            } catch (e: Exception) {
                                KiMNKjgwPg.pHCSGQt5WVjRW(
                                    "BillingClient",
                                    "Exception while launching billing flow. Try to reconnect", e
                                )
                                hqvxjb8Wldlzi1fAd4epXAfOmL.W8jgyf9rIRXUv
                            }
                        }
                    }
                }
            }
            // Posts the result for every path that has not already posted one or started the
            // purchase screen.
            if (notify && !Thread.interrupted()) {
                handler.post(qdQ3feF7wo8SixMrDbMU02sq03Fxt(client, 0, result))
            }
            // A result code of 7 ends the manager's connection after the result has been posted.
            if (result.Hs5NKLQPR5OufHYdpnapvd5m18j == 7) {
                manager.endConnection(null)
            }
        }
    }

    /**
     * The new value must be a non-null Boolean, or the cast throws. Both branches return true.
     */
    override fun RMrdetowljRvhTk(
        preference: Preference,
        serializable: Serializable?
    ): Boolean {
        when (kind) {
            1 -> {
                val dockIndicatorStyle = first as Preference
                val dockIndicatorAnimation = second as Preference
                val arrayOfString = InterfaceDockFragment.twoRowDockKeys
                // Kind 1 passes the same Boolean to both dock preferences, so they always move
                // together.
                dockIndicatorStyle.cxCozOULwzhg1WoAAHKkQwUkT(serializable as Boolean)
                dockIndicatorAnimation.cxCozOULwzhg1WoAAHKkQwUkT(serializable)
                return true
            }

            else -> {
                val preferenceCategory = first as PreferenceCategory
                val colorPickerPreference = second as ColorPickerPreference
                val apps = IconFolderFragment.FOLDER_ICON_PREFS
                // true adds the color picker to the category, and false removes it again.
                if (serializable as Boolean) {
                    preferenceCategory.addPreference(colorPickerPreference)
                    colorPickerPreference.lef4vysrtAodmSusMV(true)
                } else {
                    preferenceCategory.removePreference(colorPickerPreference)
                }
                return true
            }
        }
    }

    /**
     * Runs only with two SwitchPreferences. It always returns false.
     */
    override fun xLJTRvsWJXjo(preference: Preference): Boolean {
        val timePref = first as SwitchPreference
        val datePref = second as SwitchPreference
        Smartspace.DEFAULT_INDEX
        // When the time switch is on, the date switch is forced off and its stored key is written
        // false.
        if (timePref.Dh2Sjpp8HiwjSw2YB9wg31Dj6T) {
            datePref.MJrggwB8tw33IdT7GM(false)
            App.connectListeners
            val editor = App.instance.preferences().sharedPreferences.edit()
            editor.putBoolean("pref_smartspace_show_date", false)
            // commit() writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit()
        }
        return false
    }
}
