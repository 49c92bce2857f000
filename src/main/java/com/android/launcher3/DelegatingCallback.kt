package com.android.launcher3

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.biometric.BiometricFragment
import androidx.biometric.MtiuDfo6Pztayrs8Cx
import androidx.preference.Preference
import com.android.launcher3.notification.NotificationFooterLayout
import com.android.systemui.shared.recents.model.TaskLoader
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.concurrent.Executor
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.fragments.InsetsPreferenceFragment
import projekt.launcher.fragments.SearchFragment
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.layout.GridFragment
import projekt.launcher.fragments.layout.pages.DrawerTabFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.preferences.NotificationServicePreference
import projekt.launcher.providers.DrawerFolderInfo

/**
 * One instance stands in for many callback interfaces. `kind` picks the branch in the methods that
 * switch on it, and each method casts `target` to the type it expects, so a mismatched target
 * throws ClassCastException when the call arrives.
 */
class DelegatingCallback(
    val kind: Int,
    val target: Any
) : RemoteAnimationProvider,
    NotificationFooterLayout.ResultCallback,
    AuthResultObserver,
    TaskLoader.ResultCallback,
    ViewInsets.ApplyInsetsListener,
    ValueConsumer,
    TaskContinuation,
    LauncherPrefs.LauncherPrefsListener,
    IconPackManager.IconPackListener,
    ValueSupplier,
    ValueAdapterBase,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    ComponentCreator,
    FontLoader.TypefaceListener,
    FragmentResultHandler,
    LauncherCallback {

    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Any?
        callback(value)
    }

    override fun applyTypeface(typeface: Typeface) {
        val title = (target as SmartspaceLayout).findCachedViewById(R.id.text_smartspace) as TextView
        title.typeface = typeface
    }

    /**
     * This runs before the new value is stored. That is why the changed dimension comes from
     * newValue and the other one from the saved preferences. It always returns true, so every
     * change is persisted, including keys not handled here.
     */
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Serializable
    ): Boolean {
        val fragment = target as GridFragment
        val preview = fragment.drawerPreview
        when (preference.key) {
            "pref_drawer_rows" -> {
                preview.value.setGridSize(
                    newValue as Int,
                    App.ServiceLocatorKt.getPrefsManager().drawerColumns
                )
            }
            "pref_drawer_columns" -> {
                preview.value.setGridSize(
                    App.ServiceLocatorKt.getPrefsManager().getDrawerRows(PrefsManager.currentGrid().rows),
                    newValue as Int
                )
            }
        }
        return true
    }

    fun refreshWorkspace() {
        val launcher = target as ProjektLauncher
        val hotseat = launcher.workspace
        // Colors are invalidated only while a blur is pending for the NORMAL state. Otherwise this
        // returns without touching the workspace.
        if (!launcher.isBlurPending(LauncherState.NORMAL)) return

        hotseat.invalidateColors()
    }

    /**
     * Kind 0 hands back target unchanged. Any other kind builds a new controller on each call,
     * using target as the key that looks up its executor.
     */
    override fun create(v: DependencyContainer): Any {
        return when (kind) {
            0 -> target
            else -> {
                val key = target as QualifiedKey
                ComponentController(
                    v.get(Context::class.java),
                    v.get(AppHandle::class.java).getKey(),
                    v.getAll(ComponentConsumer::class.java),
                    v.getProvider(ComponentPublisher::class.java),
                    v.getByKey(key) as Executor
                )
            }
        }
    }

    /**
     * Kind 8 returns true or false to report whether the enqueue succeeded. Every other kind
     * forwards the task outcome to the completion source and returns null.
     */
    override fun onComplete(task: BackgroundTask): Any? {
        return when (kind) {
            8 -> {
                if (task.isSuccessful()) {
                    val report = task.getResult() as CrashReport
                    val logger = CrashLogger.DEFAULT
                    logger.debug(
                        "Crashlytics report successfully enqueued to DataTransport: " + report.getReportId()
                    )
                    // The report file is deleted only after a successful enqueue, so a report that
                    // failed to enqueue stays on disk. A failed delete is logged and still counts
                    // as success.
                    val file: File = report.getReportFile()
                    if (file.delete()) {
                        logger.debug("Deleted report file: " + file.path)
                    } else {
                        logger.warn("Crashlytics could not delete report file: " + file.path, null)
                    }
                    true
                } else {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.getException()
                    )
                    false
                }
            }
            else -> {
                val completion = target as CompletionSource
                if (task.isSuccessful()) {
                    completion.setResult(task.getResult())
                } else {
                    // A failed task is assumed to carry an exception. A null one throws
                    // NullPointerException here.
                    completion.setException(task.getException()!!)
                }
                null
            }
        }
    }

    override fun get(): Any? = (target as ValueSource).getValue()

    /**
     * This object is passed as the animation provider for the options.
     */
    override fun createOptions(handler: Handler?, duration: Long): ActivityOptions =
        LauncherHelpers.toActivityOptions(
            this,
            handler,
            duration
        )

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsState
    ): WindowInsetsState {
        return when (kind) {
            // The system bar insets are published to a static field before padding is applied.
            // Each side is padded only when the fragment enables it.
            14 -> {
                val fragment = target as InsetsPreferenceFragment

                // Update system bar insets (type mask 7 = system bars)
                val systemBars = insets.getInsets(7)
                InsetsPreferenceFragment.zeroPadding = systemBars

                v.setPadding(
                    if (fragment.padLeft) systemBars.left else 0,
                    if (fragment.padTop) systemBars.top else 0,
                    if (fragment.padRight) systemBars.right else 0,
                    if (fragment.padBottom) systemBars.bottom else 0
                )

                // The insets are returned unconsumed, so child views still receive them.
                insets
            }
            else -> {
                // All four system bar sides are applied to the search container, with no per-side
                // flags.
                val fragment = target as SearchFragment

                val inset = insets.getInsets(7)
                fragment.searchContainer.setPadding(
                    inset.left,
                    inset.top,
                    inset.right,
                    inset.bottom
                )

                insets
            }
        }
    }

    /**
     * A selectedIndex of -1 means no tab is waiting for a result. It is reset to -1 on every path,
     * so any one result is applied at most once.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as DrawerTabFragment

        val selected = result.getParcelableArrayList<ComponentName>("selected_items")
        if (fragment.selectedIndex > -1 && selected != null) {
            val folderInfo = fragment.getDataSource()[fragment.selectedIndex] as DrawerFolderInfo
            // The folder is emptied before it is rebuilt, so an empty selection list leaves an
            // empty folder. A null list skips this block and leaves the folder as it was.
            folderInfo.contents.clear()

            val user = android.os.Process.myUserHandle()
            @Suppress("UNCHECKED_CAST")
            for (info in AppUtils.getLauncherActivitiesExcludingSelf(
                fragment.Oq3CDKoK03uvxELmJdgOT0KnwRKb()
            ) as ArrayList<LauncherActivityInfo>) {
                val target = info.componentName
                if (target != null) {
                    // Components are matched by their flattened string. A selected component that
                    // is not among the launcher activities is dropped, and a component listed
                    // twice in the selection is added twice.
                    for (cn in selected) {
                        if (target.flattenToString() == cn.flattenToString()) {
                            val shortcut = AppInfo(
                                fragment.Oq3CDKoK03uvxELmJdgOT0KnwRKb(),
                                info,
                                user
                            )
                            shortcut.title = info.label
                            val shortcutInfo = ShortcutInfo(shortcut)
                            shortcutInfo.componentName = target.flattenToShortString()
                            shortcutInfo.isDrawerFolder = true
                            folderInfo.add(shortcutInfo, false)
                        }
                    }
                }
            }

            // Tabs are saved only when a selection was applied.
            fragment.saveTabs()
        }
        fragment.selectedIndex = -1
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (kind) {
            20 -> {
                val fragment = target as InterfaceDrawerFragment
                NavigationHelper.findNavController(fragment)
                    .navigate(
                        R.id.action_interfaceDrawerFragment_to_drawerFolderFragment,
                        null
                    )
                false
            }
            21 -> {
                val fragment = target as Smartspace
                val events = fragment.eventOptions.toTypedArray()
                // The saved set starts with a non-null default, so a missing key yields an empty
                // set and no item starts checked.
                val selected = App.ServiceLocatorKt.getPrefsManager()
                    .sharedPreferences
                    .getStringSet("pref_calendar_events_values", mutableSetOf())!!

                // Create a boolean array to show checked state of each item
                val checkedArray = BooleanArray(events.size)
                // An item is checked when its exact string is in the saved set.
                for (i in events.indices) checkedArray[i] = selected.contains(events[i])
                val builder = DialogBuilder(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                builder.params.title = fragment.getString(R.string.smartspace_events_picker_label)
                builder.setMultiChoiceItems(events, checkedArray, EventSelectionListener(selected, events))
                builder.setPositiveButton(android.R.string.ok, StatelessDialogListener(4))
                builder.show()
                false
            }
            16 -> {
                val fragment = target as DebuggingFragment
                val builder = DialogBuilder(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                builder.setMessage(R.string.configuration_reset_confirmation)
                builder.setPositiveButton(
                    R.string.reset_confirmation_positive,
                    DelegatingClickListener(3, fragment)
                )
                builder.setNegativeButton(android.R.string.cancel, StatelessClickListener(1))
                builder.show()
                true
            }
            17 -> {
                val fragment = target as IntegrationsFragment
                try {
                    fragment.startActivity(
                        Intent(
                            "ninja.sesame.app.action.CONFIG_INTEGRATION"
                        ).setPackage("ninja.sesame.app.edge")
                    )
                } catch (ignore: ActivityNotFoundException) {
                }
                false
            }
            22 -> {
                val fragment = target as IconographyFragment
                NavigationHelper.findNavController(fragment)
                    .navigate(
                        R.id.action_iconographyFragment_to_iconDockFragment,
                        null
                    )
                false
            }
            else -> {
                val servicePreference = target as NotificationServicePreference
                // Only ordinals 0, 1 and 2 do anything. Any other state falls through and still
                // reports the click as handled.
                val state = LauncherHelpers.stateOrdinal(servicePreference.serviceState)
                val context = servicePreference.context
                when (state) {
                    0 -> {
                        val intent = Intent("android.settings.NOTIFICATION_SETTINGS")
                        // NEW_TASK is needed because the preference context need not be an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // This extra asks the settings screen to focus the notification badging
                        // entry.
                        intent.putExtra(
                            ":settings:fragment_args_key",
                            "notification_badging"
                        )
                        try {
                            context.startActivity(intent)
                        } catch (ignore: ActivityNotFoundException) {
                        }
                    }
                    1 -> {
                        // When notification access is unsupported, state 1 shows nothing.
                        if (AppUtils.notificationAccessSupported) {
                            val message = context.getString(
                                R.string.msg_missing_notification_access,
                                context.getString(R.string.derived_app_name)
                            )
                            val builder = DialogBuilder(context)
                            builder.setTitle(R.string.title_missing_notification_access)
                            builder.params.message = message
                            builder.setNegativeButton(
                                android.R.string.cancel,
                                null
                            )
                            builder.setPositiveButton(
                                R.string.title_change_settings,
                                DelegatingClickListener(6, servicePreference)
                            )
                            builder.show()
                        }
                    }
                    2 -> {
                        servicePreference.requestNotificationAccess()
                    }
                }
                true
            }
        }
    }

    /**
     * The argument must be a Boolean or the cast throws. Only true is acted on.
     */
    override fun onAuthResult(success: Any?) {
        val fragment = target as BiometricFragment
        if (success as Boolean) {
            if (fragment.xd1r7ikOe8zBLT08S0wz()) {
                fragment.pNhaqdvrEE(
                    fragment.getString(
                        R.string.fingerprint_not_recognized
                    )
                )
            }
            val info = fragment.JdeMippRHXwc0qie4F9PFz5T3z1
            if (!info.zfJpXCMJrxBJiDjpD314dUA1) {
                Log.w(
                    "BiometricFragment",
                    "Failure not sent to client. Client is not awaiting a result."
                )
            } else {
                // When no executor was supplied, this falls back to the one returned here.
                val executor = info.dFLTl06Itf9k ?: MtiuDfo6Pztayrs8Cx.LrWWYcw7WoHJEGrHX0zV3i7H()
                executor.execute(
                    DelegatingRunnable(
                        1,
                        fragment
                    )
                )
            }
            val info2 = fragment.JdeMippRHXwc0qie4F9PFz5T3z1
            // The observable is created lazily, then set back to false after the result has been
            // dispatched.
            if (info2.xc85Bl9sHTstFQSv0ajohaQyg == null) {
                info2.xc85Bl9sHTstFQSv0ajohaQyg = ObservableValue()
            }
            MtiuDfo6Pztayrs8Cx.W8jgyf9rIRXUv(info2.xc85Bl9sHTstFQSv0ajohaQyg, false)
        }
    }

    /**
     * The signal is cancelled before the animation is built. The animator runs from 1 to 0 and has
     * no duration set, so ValueAnimator's default duration applies.
     */
    override fun startAnimation(aSet: Array<WindowAnimationTarget>): AnimatorSet {
        val signal = target as CancellationSignal
        signal.cancel()

        val appSwipeAnim = ValueAnimator.ofFloat(1f, 0f)
        appSwipeAnim.addUpdateListener(TargetFadeUpdater(aSet))
        val s = AnimatorSet()
        s.play(appSwipeAnim)
        return s
    }

    override fun onResult(result: Any?) {
        val activity = target as BackupResetActivity
        // -1 is Activity.RESULT_OK
        if ((result as LaunchResult).resultCode == -1) {
            activity.launchBackgroundTask()
        }
    }
}
