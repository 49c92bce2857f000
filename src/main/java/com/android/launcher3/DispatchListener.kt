package com.android.launcher3

import android.Manifest
import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreference
import com.android.launcher3.allapps.PersonalWorkSlidingTabStrip
import com.android.launcher3.views.RecyclerViewFastScroller
import com.karumi.dexter.Dexter
import java.io.Serializable
import java.util.ArrayList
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
class DispatchListener(@JvmField val kind: Int, @JvmField val target: Any) : Preference.eUnGy5VIPGIyR, FontManager.TypefaceListener, ItemReceiver.Source, ResultDispatcher.ResultCallback, BreadcrumbRegistrar, JsonCallback.LazyInitializer, SearchView.OnCloseListener, Preference.OnPreferenceClickListener, ValueAdapterBase, AssistantObserver.Listener {

    override fun onNativeComponentReady(provider: ValueProvider<*>) {
        val holder = target as DiagnosticsHolder
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
        }
        val reporter = provider.get() as CrashReporter
        holder.nativeComponent.set(reporter)
    }

    override fun onClose(): Boolean {
        val activity = target as ChooseIconActivity
        val toolbarController = activity.toolbarController
        if (toolbarController != null) {
            toolbarController.activity.findViewById<View>(R.id.title_container).visibility = 0
        }
        return false
    }

    override fun onApplyInsets(view: View, windowInsets: WindowInsetsInfo): WindowInsetsInfo {
        val fragment = target as DrawerFolderFragment
        val insets = windowInsets.getInsets(7)
        fragment.applyInsets(insets)
        return windowInsets
    }

    fun handlePaymentResult(result: PurchaseResult) {
        val manager = target as BillingPurchaseManager
        if (result.responseCode == 0) {
            manager.updateLicenseState(Integer.parseInt(StringDecoder.decode(-2785940275161L)))
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                val activity = target as Activity
                val builder = AlertDialogBuilder(activity).apply {
                    setTitle(R.string.pro_title)
                    setMessage(R.string.pro_title_description)
                    setPositiveButton(R.string.play_store, ActionClickListener(0, activity))
                    setNegativeButton(android.R.string.cancel, CancelClickListener(0))
                    setNeutralButton(R.string.pro_title_refresh, DialogClickHandler(activity, 2))
                }
                builder.show()
                return false
            }
            9 -> {
                val fragment = target as DebuggingFragment
                val appState = LauncherAppState.getInstance()
                if (appState != null) {
                    val model = appState.model
                    synchronized(model) {
                        val dbHelper = model.dbController.dbHelper
                        dbHelper.tryDeleteAndCreateHotseat(dbHelper.writableDatabase)
                    }
                    MathUtils.restartLauncher()
                }
                return true
            }
            14 -> {
                val fragment = target as InterfaceDesktopFragment
                val controller = NavigationHelper.findNavController(fragment)
                controller.navigate(R.id.action_interfaceDesktopFragment_to_overviewCustomizationFragment, null)
                return false
            }
            16 -> {
                val fragment = target as InterfaceDrawerFragment
                val controller = NavigationHelper.findNavController(fragment)
                controller.navigate(R.id.action_interfaceDrawerFragment_to_drawerTabFragment, null)
                return false
            }
            else -> {
                val fragment = target as IconographyFragment
                val controller = NavigationHelper.findNavController(fragment)
                controller.navigate(R.id.action_iconographyFragment_to_iconDrawerFragment, null)
                return false
            }
        }
    }

    override fun RMrdetowljRvhTk(preference: Preference, serializable: Serializable?): Boolean {
        when (kind) {
            10 -> {
                val fragment = target as IntegrationsFragment
                val builder = AlertDialogBuilder(fragment.W7stUJ6eRmephu16RBd8WiuLA9O()).apply {
                    setTitle(R.string.google_companion_dialog_title)
                    setMessage(R.string.google_companion_dialog_message)
                    setPositiveButton(R.string.google_companion_dialog_button, FragmentClickListener(2, fragment))
                }
                builder.show()
                return false
            }
            11 -> {
                val listPreference = target as ListPreference
                listPreference.lef4vysrtAodmSusMV("hidden" != serializable)
                return true
            }
            13 -> {
                val switchPreference = target as SwitchPreference
                val booleanValue = serializable as Boolean
                switchPreference.lef4vysrtAodmSusMV(booleanValue)
                if (!booleanValue) {
                    switchPreference.MJrggwB8tw33IdT7GM(false)
                }
                return true
            }
            15 -> {
                val fragment = target as InterfaceDockFragment

                val mf = StoragePermissionListener3(serializable, fragment)
                Dexter.withContext(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(mf)
                    .check()
                return false
            }
            else -> {
                val fragment = target as InterfaceRecentsFragment

                val p = StoragePermissionListener(fragment, serializable)
                Dexter.withContext(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                    .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .withListener(p)
                    .check()
                return false
            }
        }
    }

    override fun addObserver(observer: Observer) {
        val registry = target as ObserverRegistry
        synchronized(registry) {
            if (registry.delegate is OpalGlideUtils) {
                registry.observers.add(observer)
            }
            registry.delegate.addObserver(observer)
        }
    }

    override fun submitItems(consumer: ItemReceiver.Consumer) {
        val arrayList = target as ArrayList<*>
        consumer.submit(arrayList)
    }

    override fun resetValue(): Any? {
        val recentsService = target as RecentsService
        recentsService.taskLoader.reload()
        return null
    }

    override fun onTypefaceReady(typeface: Typeface) {
        when (kind) {
            1 -> {
                val sliding = target as PersonalWorkSlidingTabStrip
                val tabContainer: ViewGroup? = sliding.tabContainer
                if (tabContainer != null) {
                    val numTabs = tabContainer.childCount
                    for (i in 0 until numTabs) {
                        val tabView = sliding.tabContainer!!.getChildAt(i)
                        if (tabView is Button) {
                            val button = tabView
                            button.setTypeface(typeface)
                        }
                    }
                }
            }
            else -> {
                val bubbleTextView = target as RecyclerViewFastScroller
                bubbleTextView.popupView.setTypeface(typeface)
            }
        }
    }

    fun matchesOwner(owner: OwnershipTracker.Owner): Boolean {
        val ownerRef = target as OwnershipTracker.OwnerRef
        return owner.owner === ownerRef
    }
}
