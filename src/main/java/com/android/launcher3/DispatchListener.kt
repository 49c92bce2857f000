/*
 * Routes many unrelated framework and library callbacks through one class, which keeps only the
 * kind and target given at construction. The preference click, preference change and typeface
 * callbacks branch on kind, while every other callback ignores it and casts target to the single
 * type it serves. An instance therefore works only in the callback that matches its kind and
 * target pairing; any other combination fails with ClassCastException when the callback fires.
 */
package com.android.launcher3

import android.Manifest
import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip
import com.android.launcher3.views.RecyclerViewFastScroller
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.karumi.dexter.Dexter
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import projekt.launcher.R
import projekt.launcher.activities.ChooseIconActivity
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.pages.InterfaceRecentsFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.payments.BillingPurchaseManager

/** Shared listener whose behaviour is selected by [kind]; [target] is the object it acts on. */
class DispatchListener(@JvmField val kind: Int, @JvmField val target: Any) : Preference.OnPreferenceChangeListener, FontManager.TypefaceListener, ItemReceiver.Source, AcknowledgePurchaseResponseListener, BreadcrumbRegistrar, JsonCallback.LazyInitializer<Any?>, SearchView.OnCloseListener, Preference.OnPreferenceClickListener, SynchronizationGuard.CriticalSection<Any?>, OnApplyWindowInsetsListener {

    override fun onReady(provider: ValueProvider2<Any?>) {
        // target holds the native crash component once it becomes available.
        @Suppress("UNCHECKED_CAST")
        val holder = target as AtomicReference<Any?>
        // The debug message is written only when the tag is loggable at DEBUG, but the holder is
        // set either way.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val reporter = provider.get()
        // Setting it through the AtomicReference makes the component visible to other threads that
        // read the same holder.
        holder.set(reporter)
    }

    override fun onClose(): Boolean {
        val activity = target as ChooseIconActivity
        val toolbarController = activity.toolbarController
        // If there is no toolbar controller, custom view or title container, nothing is shown, and
        // the search still closes.
        if (toolbarController != null) {
            toolbarController.customView?.findViewById<View>(R.id.title_container)?.visibility = View.VISIBLE
        }
        // Returning false lets SearchView run its default close handling, which clears the query
        // and collapses the field.
        return false
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val fragment = target as DrawerFolderFragment
        // Only system bar insets are read; for example, a 24px status bar and a 48px navigation
        // bar arrive as top 24 and bottom 48.
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        fragment.applyInsets(insets)
        // The insets are returned unconsumed, so views further down still receive them.
        return windowInsets
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val manager = target as BillingPurchaseManager
        // Code 0 is the billing library's OK response; any other acknowledgement result leaves the
        // license state unchanged.
        if (result.responseCode == 0) {
            // Integer.parseInt throws NumberFormatException if the decoded text is not a decimal
            // integer.
            manager.updateLicenseState(Integer.parseInt(StringDecoder.decode(-2785940275161L)))
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        // Kinds not listed fall to the iconography navigation, so an unmatched kind paired with
        // another target throws ClassCastException.
        when (kind) {
            0 -> {
                val activity = target as Activity
                val builder = AlertDialog.Builder(activity).apply {
                    setTitle(R.string.pro_title)
                    setMessage(R.string.pro_title_description)
                    setPositiveButton(R.string.play_store, DialogClickListener2(0, activity))
                    setNegativeButton(android.R.string.cancel, CancelClickListener(0))
                    setNeutralButton(R.string.pro_title_refresh, DialogClickHandler(activity, 2))
                }
                builder.show()
                // Returning false lets the preference go on with its own click handling, such as
                // an attached intent or fragment.
                return false
            }
            9 -> {
                val fragment = target as DebuggingFragment
                val appState = LauncherAppState.getInstanceNoCreate()
                // When there is no app state yet, nothing is reloaded or restarted, yet the click
                // is still reported as handled.
                if (appState != null) {
                    val model = appState.model
                    synchronized(model) {
                        // The model keeps no hotseat table of its own; a forced reload rebuilds
                        // its items from scratch.
                        model.forceReload(-1)
                    }
                    // The restart runs only after the lock on the model is released.
                    LauncherUtilsKt.restartLauncher()
                }
                return true
            }
            14 -> {
                val fragment = target as InterfaceDesktopFragment
                val controller = NavHostFragment.findNavController(fragment)
                // The action must be defined for the controller's current destination, or navigate
                // throws IllegalArgumentException.
                controller.navigate(R.id.action_interfaceDesktopFragment_to_overviewCustomizationFragment, null)
                return false
            }
            16 -> {
                val fragment = target as InterfaceDrawerFragment
                val controller = NavHostFragment.findNavController(fragment)
                controller.navigate(R.id.action_interfaceDrawerFragment_to_drawerTabFragment, null)
                return false
            }
            else -> {
                val fragment = target as IconographyFragment
                val controller = NavHostFragment.findNavController(fragment)
                controller.navigate(R.id.action_iconographyFragment_to_iconDesktopFragment, null)
                return false
            }
        }
    }

    override fun onPreferenceChange(preference: Preference, serializable: Any?): Boolean {
        // Returning true lets the preference store the new value; the branches that return false
        // leave the stored value unchanged.
        when (kind) {
            10 -> {
                val fragment = target as IntegrationsFragment
                val builder = AlertDialog.Builder(fragment.requireContext()).apply {
                    setTitle(R.string.google_companion_dialog_title)
                    setMessage(R.string.google_companion_dialog_message)
                    setPositiveButton(R.string.google_companion_dialog_button, ActionClickListener2(2, fragment))
                }
                builder.show()
                return false
            }
            11 -> {
                val listPreference = target as ListPreference
                // Null or any value other than "hidden" enables the list; for example, "hidden"
                // disables it, while "icons" keeps it enabled.
                listPreference.isEnabled = "hidden" != serializable
                return true
            }
            13 -> {
                val switchPreference = target as SwitchPreference
                // This cast throws if the new value is null or not a Boolean.
                val booleanValue = serializable as Boolean
                switchPreference.isEnabled = booleanValue
                // Turning the controlling switch off also unchecks this one, so it cannot stay on
                // while greyed out.
                if (!booleanValue) {
                    switchPreference.isChecked = false
                }
                return true
            }
            15 -> {
                val fragment = target as InterfaceDockFragment

                // The new value is handed to the permission listener, because returning false
                // below keeps the framework from persisting it.
                val mf = StoragePermissionListener3(serializable as Serializable, fragment)
                // Dexter asks for storage read access and reports the outcome to the listener, and
                // the call returns before the user answers.
                Dexter.withContext(fragment.requireContext())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(mf)
                    .check()
                return false
            }
            else -> {
                val fragment = target as InterfaceRecentsFragment

                // Unlike kind 15, this nullable cast lets a null value through.
                val p = StoragePermissionListener(fragment, serializable as Serializable?)
                Dexter.withContext(fragment.requireContext())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(p)
                    .check()
                return false
            }
        }
    }

    override fun registerBreadcrumbHandler(observer: BreadcrumbHandler) {
        val registry = target as ObserverRegistry
        // Locking the registry keeps the delegate check, the list append and the registration
        // atomic with respect to other code holding the same lock.
        synchronized(registry) {
            // While only the disabled source is in place, handlers are kept for the real one.
            if (registry.delegate is CrashlyticsBreadcrumbRegistrar) {
                registry.observers.add(observer)
            }
            // The handler is also registered on the current delegate, whether or not it was queued
            // above.
            registry.delegate.registerBreadcrumbHandler(observer)
        }
    }

    override fun submitItems(consumer: ItemReceiver.Consumer) {
        val arrayList = target as ArrayList<*>
        // The list object itself is passed on, and this method makes no copy of it.
        consumer.submit(arrayList)
    }

    override fun execute(): Any? {
        val metricsStore = target as ClientHealthMetricsStore
        // This runs inside the guard's critical section, and it returns null because the reset
        // produces no result.
        metricsStore.resetClientMetrics()
        return null
    }

    override fun onTypefaceReady(typeface: Typeface) {
        when (kind) {
            1 -> {
                val sliding = target as PersonalWorkSlidingTabStrip
                val tabContainer: ViewGroup? = sliding.tabContainer
                // A strip with no tab container yet is left untouched.
                if (tabContainer != null) {
                    val numTabs = tabContainer.childCount
                    for (i in 0 until numTabs) {
                        val tabView = sliding.tabContainer!!.getChildAt(i)
                        // Only Button children take the typeface; other views in the container
                        // keep theirs.
                        if (tabView is Button) {
                            val button = tabView
                            button.setTypeface(typeface)
                        }
                    }
                }
            }
            else -> {
                val bubbleTextView = target as RecyclerViewFastScroller
                // Every kind other than 1 applies the typeface to the fast scroller's popup.
                bubbleTextView.popupView.setTypeface(typeface)
            }
        }
    }

    fun matchesOwner(owner: OwnershipTracker.Owner): Boolean {
        val ownerRef = target as OwnershipTracker.OwnerRef
        // The comparison is by reference identity, so an owner reference that is equal but
        // distinct does not match.
        return owner.owner === ownerRef
    }
}
