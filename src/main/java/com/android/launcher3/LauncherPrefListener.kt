package com.android.launcher3

import android.app.Activity
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreference
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import projekt.launcher.App
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.iconography.IconFolderFragment
import projekt.launcher.payments.BillingPurchaseManager
import projekt.launcher.preferences.ColorPickerPreference

/**
 * The meaning of first and second depends on which method is called. kind only selects a branch in
 * onPreferenceChange, and every method casts its fields without checking them.
 */
class LauncherPrefListener(val first: Any?, val kind: Int, val second: Any?) : SynchronizationGuard.CriticalSection<Any?>,
    Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {
    /**
     * first must be an EventStore and second an Iterable of its events, or the casts throw
     * ClassCastException. All items are recorded as sent in a single recordSuccess call.
     */
    override fun execute(): Any? {
        val eventStore = first as EventStore
        @Suppress("UNCHECKED_CAST")
        val items = second as Iterable<PersistedEvent>
        eventStore.recordSuccess(items)
        return null
    }

    /**
     * first must be a BillingPurchaseManager and second an Activity, or the casts throw
     * ClassCastException. A null list does nothing. An empty list throws
     * IndexOutOfBoundsException from list[0]. Only element 0 is bought; the billing client checks
     * the request, starts the purchase screen and reports the outcome to the manager.
     */
    fun launchBillingFlow(billingResult: BillingResult, list: List<SkuDetails?>?) {
        val manager = first as BillingPurchaseManager
        val activity = second as Activity
        if (list != null) {
            // A null first element is rejected here with IllegalArgumentException.
            val skuDetails = list[0] ?: throw IllegalArgumentException("SKU cannot be null.")
            val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
            val result = manager.billingClient.launchBillingFlow(activity, billingFlowParams)
            // A result code of 7 (item already owned) ends the manager's connection.
            if (result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                manager.endConnection()
            }
        }
    }

    /**
     * The new value must be a non-null Boolean, or the cast throws. Both branches return true.
     */
    override fun onPreferenceChange(
        preference: Preference,
        serializable: Any?
    ): Boolean {
        when (kind) {
            1 -> {
                val dockIndicatorStyle = first as Preference
                val dockIndicatorAnimation = second as Preference
                val arrayOfString = InterfaceDockFragment.twoRowDockKeys
                // Kind 1 passes the same Boolean to both dock preferences, so they always move
                // together.
                dockIndicatorStyle.isVisible = serializable as Boolean
                dockIndicatorAnimation.isVisible = serializable
                return true
            }

            else -> {
                val preferenceCategory = first as PreferenceCategory
                val colorPickerPreference = second as ColorPickerPreference
                val apps = IconFolderFragment.FOLDER_ICON_PREFS
                // true adds the color picker to the category, and false removes it again.
                if (serializable as Boolean) {
                    preferenceCategory.addPreference(colorPickerPreference)
                    colorPickerPreference.isEnabled = true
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
    override fun onPreferenceClick(preference: Preference): Boolean {
        val timePref = first as SwitchPreference
        val datePref = second as SwitchPreference
        Smartspace.DEFAULT_INDEX
        // When the time switch is on, the date switch is forced off and its stored key is written
        // false.
        if (timePref.isChecked) {
            datePref.isChecked = false
            App.connectListeners
            val editor = App.ServiceLocatorKt.getDefaultPrefs().edit()
            editor.putBoolean("pref_smartspace_show_date", false)
            // commit() writes synchronously on the calling thread, and its boolean result is
            // ignored.
            editor.commit()
        }
        return false
    }
}
