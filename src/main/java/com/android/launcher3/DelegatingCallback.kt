/*
 * Adapts a single object to many unrelated callback interfaces and routes each callback to code
 * that works on `target`, cast to whatever type that callback needs. Where one interface serves
 * several screens (`create`, `then`, `onApplyWindowInsets`, `onPreferenceClick`), `kind` picks the
 * branch, and any unmatched kind falls to that method's `else` branch. The caller must register it
 * under an interface whose branch expects the type of `target` it passed, because every cast is
 * unchecked and a mismatch throws `ClassCastException` when the callback fires. The instance
 * itself holds only those two values, so any state it changes lives in the target or in static
 * fields.
 */
package com.android.launcher3

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityOptions
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.LauncherActivityInfo
import android.graphics.Typeface
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricFragment
import androidx.core.util.Consumer
import androidx.core.util.Supplier
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.quickstep.util.RemoteAnimationProvider
import com.android.systemui.shared.recents.model.TaskLoader
import com.android.systemui.shared.system.RemoteAnimationTargetCompat
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController
import java.io.File
import java.util.ArrayList
import java.util.concurrent.Executor
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.fragments.LauncherPreferenceFragment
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
import com.android.launcher3.notification.NotificationListener

/**
 * The two immutable values decide all behaviour: the kinds tested are 0, 8, 14, 16, 17, 20, 21 and
 * 22, and the callbacks that never read `kind` depend only on the type of `target`.
 */
class DelegatingCallback(
    val kind: Int,
    val target: Any
) : RemoteAnimationProvider,
    ActivityResultCallback<ActivityResult>,
    Observer<Boolean>,
    TaskLoader.ResultCallback,
    OnApplyWindowInsetsListener,
    Consumer<Any?>,
    Continuation<Any?, Any?>,
    IconPackAdapter.IconPackListener,
    Supplier<Any?>,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    ComponentFactory<Any>,
    FontManager.TypefaceListener,
    FragmentResultListener {

    /**
     * `target` must be a one-argument Kotlin function; the value it returns is discarded.
     */
    override fun accept(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val callback = target as (Any?) -> Any?
        callback(value)
    }

    /**
     * `target` must be a bound `PreferenceViewHolder` whose layout contains `text_smartspace`,
     * otherwise the cast of a null view fails.
     */
    override fun onTypefaceReady(typeface: Typeface) {
        val title = (target as PreferenceViewHolder).findViewById(R.id.text_smartspace) as TextView
        title.typeface = typeface
    }

    /**
     * Rebuilds the drawer preview from the changed dimension plus the other one read from
     * preferences, and always returns true so the preference stores the new value.
     */
    override fun onPreferenceChange(
        preference: Preference,
        newValue: Any
    ): Boolean {
        val fragment = target as GridFragment
        // Read through `getValue()` on each change rather than being kept between calls.
        val preview = fragment.drawerPreview
        when (preference.key) {
            "pref_drawer_rows" -> {
                // For example, rows set to 5 gives `setGridSize(5, defaultColumns)`; the columns
                // come from the default getter, not from a saved value.
                preview.getValue().setGridSize(
                    newValue as Int,
                    App.ServiceLocatorKt.getPrefsManager().getDefaultDrawerColumns()
                )
            }
            "pref_drawer_columns" -> {
                // Rows fall back to the device profile's `numRows` when none are saved, so
                // changing columns to 4 gives `setGridSize(savedOrProfileRows, 4)`.
                preview.getValue().setGridSize(
                    App.ServiceLocatorKt.getPrefsManager().getDrawerRows(LauncherPrefs.getInvariantDeviceProfile().numRows),
                    newValue as Int
                )
            }
        }
        // Keys other than the two above are accepted but leave the preview unchanged.
        return true
    }

    /**
     * Belongs to no interface, so it is called directly on an instance whose `target` is the
     * launcher.
     */
    fun refreshWorkspace() {
        val launcher = target as ProjektLauncher
        // The icon-pack panel's back and "get more" rows close it and apply the pack chosen.
        launcher.applyIconPack()
        val hotseat = launcher.workspace
        // When no blur is pending for the `NORMAL` state the method stops here, so colours are
        // invalidated only while such a blur is pending.
        if (!launcher.isBlurPending(LauncherState.NORMAL)) return

        hotseat.invalidateColors()
    }

    /**
     * Kind 0 hands back target unchanged. Any other kind builds a new controller on each call,
     * through the controller's own component factory (its constructor is private), which looks up
     * its executor under the background executor key, the key target holds.
     */
    override fun create(v: ComponentContainer): Any {
        return when (kind) {
            0 -> target
            else -> {
                DefaultHeartBeatController.component().getFactory().create(v)
            }
        }
    }

    /**
     * Kind 8 is the continuation after a crash report is sent and yields a `Boolean`; every other
     * kind copies the task's outcome into the `TaskCompletionSource` in `target` and yields null.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            8 -> {
                if (task.isSuccessful()) {
                    val report = task.getResult() as CrashlyticsReportWithSessionId
                    val logger = Logger.getLogger()
                    logger.d(
                        "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId()
                    )
                    val file: File = report.getReportFile()
                    // The file is deleted only on the success path. A failed delete is only logged
                    // and the continuation still yields true.
                    if (file.delete()) {
                        logger.d("Deleted report file: " + file.path)
                    } else {
                        logger.w("Crashlytics could not delete report file: " + file.path, null)
                    }
                    true
                } else {
                    // On failure the report file is left in place and the cause is logged under
                    // the "FirebaseCrashlytics" tag.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.getException()
                    )
                    false
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val completion = target as TaskCompletionSource<Any?>
                if (task.isSuccessful()) {
                    // Whoever waits on the completion source's task sees the same result or
                    // exception as the source task.
                    completion.setResult(task.getResult())
                } else {
                    completion.setException(task.getException()!!)
                }
                null
            }
        }
    }

    /**
     * Reads the target's current value on every call, so callers never get a cached value.
     */
    override fun get(): Any? = (target as ValueSupplier2<*>).getValue()

    /**
     * Remote app-transition animations are system API that only the recents provider gets; the
     * launcher is never that provider, so the options are the plain ones.
     */
    override fun createOptions(handler: Handler?, duration: Long): ActivityOptions =
        ActivityOptions.makeBasic()

    /**
     * Both branches return `insets` unconsumed, so child views still receive them after the
     * padding is applied.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        return when (kind) {
            14 -> {
                val fragment = target as LauncherPreferenceFragment

                // Update system bar insets (type mask 7 = system bars)
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // This field is static, so the fragment that most recently received insets sets
                // the value every reader sees.
                LauncherPreferenceFragment.zeroPadding = systemBars

                // Only flagged sides are padded. For example, bars of 63 at the top and 126 at the
                // bottom with only `padTop` set give padding (0, 63, 0, 0).
                v.setPadding(
                    if (fragment.padLeft) systemBars.left else 0,
                    if (fragment.padTop) systemBars.top else 0,
                    if (fragment.padRight) systemBars.right else 0,
                    if (fragment.padBottom) systemBars.bottom else 0
                )

                insets
            }
            else -> {
                val fragment = target as SearchFragment

                val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Pads the fragment's own root through `requireView()` rather than the view that
                // received the insets; this throws if the fragment has no view.
                fragment.requireView().setPadding(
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
     * Replaces the contents of the tab chosen earlier (`selectedIndex`) with the apps picked on
     * the result screen, then saves the tabs.
     */
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        val fragment = target as DrawerTabFragment

        val selected = result.getParcelableArrayList<ComponentName>("selected_items")
        // -1 means no tab is being edited. The index is reset below in every case, so a later
        // result cannot be applied to a stale selection.
        if (fragment.selectedIndex > -1 && selected != null) {
            val folderInfo = fragment.dataSource.get(fragment.selectedIndex)
            // Cleared first, so the result replaces the folder's contents instead of adding to
            // them.
            folderInfo.contents.clear()

            val user = android.os.Process.myUserHandle()
            // Compares every launchable app with every selected component by full flattened name.
            // A component listed twice in the selection is added twice, and selected components
            // that no longer resolve to an app are dropped.
            @Suppress("UNCHECKED_CAST")
            for (info in LauncherUtilsKt.getLauncherActivitiesExcludingSelf(
                fragment.requireContext()
            ) as ArrayList<LauncherActivityInfo>) {
                // This local shadows the class property `target` for the rest of the loop body.
                val target = info.componentName
                if (target != null) {
                    for (cn in selected) {
                        if (target.flattenToString() == cn.flattenToString()) {
                            val shortcut = AppInfo(
                                info,
                                info.getIcon(0)
                            )
                            shortcut.user = user
                            shortcut.title = info.label
                            val shortcutInfo = ShortcutInfo(shortcut)
                            // Stored in short form (for example "pkg/.Main"), while matching above
                            // used the full form.
                            shortcutInfo.componentName = target.flattenToShortString()
                            shortcutInfo.isDrawerFolder = true
                            folderInfo.add(shortcutInfo, false)
                        }
                    }
                }
            }

            // Saving happens only when a result was applied to a tab.
            fragment.saveTabs()
        }
        fragment.selectedIndex = -1
    }

    /**
     * The returned flag tells the preference whether the click was handled: true for the reset
     * dialog and the notification-service branch, false for the others.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        return when (kind) {
            20 -> {
                val fragment = target as InterfaceDrawerFragment
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        R.id.action_interfaceDrawerFragment_to_drawerFolderFragment,
                        null
                    )
                false
            }
            21 -> {
                val fragment = target as Smartspace
                // The calendar IDs serve both as the labels shown and as the values compared with
                // the saved set.
                val events = fragment.calendarIds.toTypedArray()
                val selected = App.ServiceLocatorKt.getPrefsManager()
                    .sharedPreferences
                    .getStringSet("pref_calendar_events_values", mutableSetOf())!!

                // Create a boolean array to show checked state of each item
                val checkedArray = BooleanArray(events.size)
                // For example, events [A, B, C] with saved {B} start as [false, true, false].
                for (i in events.indices) checkedArray[i] = selected.contains(events[i])
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setTitle(fragment.getString(R.string.smartspace_events_picker_label))
                builder.setMultiChoiceItems(events, checkedArray, CalendarChoiceListener(selected, events))
                builder.setPositiveButton(android.R.string.ok, CancelClickListener(4))
                builder.show()
                false
            }
            16 -> {
                // Shows a confirmation dialog; its positive button is tied to the reset handler
                // and its negative button to the cancel listener.
                val fragment = target as DebuggingFragment
                val builder = AlertDialog.Builder(fragment.requireContext())
                builder.setMessage(R.string.configuration_reset_confirmation)
                // The confirmed reset clears the launcher database and restarts the launcher.
                builder.setPositiveButton(
                    R.string.reset_confirmation_positive,
                    DialogClickHandler3(1, ContextComponent.getInstance())
                )
                builder.setNegativeButton(android.R.string.cancel, CancelClickListener(1))
                builder.show()
                true
            }
            17 -> {
                val fragment = target as IntegrationsFragment
                // Opens another app's integration screen by explicit action and package. If that
                // app is not installed, the click does nothing.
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
                NavHostFragment.findNavController(fragment)
                    .navigate(
                        R.id.action_iconographyFragment_to_iconDockFragment,
                        null
                    )
                false
            }
            else -> {
                val servicePreference = target as NotificationServicePreference
                val context = servicePreference.context
                // The preference keeps its state private, so it is read here from the same secure
                // settings: 0 badging off, 1 badging on without listener access, 2 both on.
                val listener = ComponentName(context, NotificationListener::class.java).flattenToString()
                // An unset badging setting counts as on (default 1). Any value other than 1 gives
                // state 0, a missing or non-matching listener list gives 1, and otherwise the
                // state is 2.
                val state = when {
                    Settings.Secure.getInt(context.contentResolver, "notification_badging", 1) != 1 -> 0
                    // A substring test on the stored list of enabled listener component names.
                    Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
                        ?.contains(listener) != true -> 1
                    else -> 2
                }
                when (state) {
                    0 -> {
                        val intent = Intent("android.settings.NOTIFICATION_SETTINGS")
                        // The new-task flag lets `startActivity` work even when the preference's
                        // context is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Passes the badging setting's key as the fragment argument key of the
                        // notification settings screen.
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
                        // Below this API level, state 1 does nothing on click.
                        if (LauncherUtilsKt.isAtLeastApi22) {
                            val message = context.getString(
                                R.string.msg_missing_notification_access,
                                context.getString(R.string.app_name)
                            )
                            val builder = AlertDialog.Builder(context)
                            builder.setTitle(R.string.title_missing_notification_access)
                            builder.setMessage(message)
                            builder.setNegativeButton(
                                android.R.string.cancel,
                                null
                            )
                            // Only the positive button acts; the negative button just dismisses
                            // the dialog.
                            builder.setPositiveButton(
                                R.string.title_change_settings
                            ) { _: DialogInterface, _: Int -> servicePreference.openNotificationSettings() }
                            builder.show()
                        }
                    }
                    2 -> {
                        servicePreference.openNotificationSettings()
                    }
                }
                true
            }
        }
    }

    /**
     * Only true is acted on. This is BiometricFragment's own failure observer: showing the "not
     * recognized" message, sending the failure to the client's executor and clearing the pending
     * flag are package-private in androidx.biometric (the library registers this observer itself),
     * so from here only the message can be produced and logged.
     */
    override fun onChanged(value: Boolean) {
        val fragment = target as BiometricFragment
        if (value) {
            // `getString` needs the fragment to be attached, so a failure reported after detaching
            // is skipped.
            if (fragment.isAdded) {
                Log.w(
                    "BiometricFragment",
                    fragment.getString(
                        R.string.fingerprint_not_recognized
                    )
                )
            }
        }
    }

    /**
     * Cancels the signal before building anything, then returns an unstarted set that fades every
     * target's alpha from 1 to 0 over the animator's default duration; the caller starts it.
     */
    override fun startAnimation(aSet: Array<RemoteAnimationTargetCompat>): AnimatorSet {
        val signal = target as CancellationSignal
        signal.cancel()

        val appSwipeAnim = ValueAnimator.ofFloat(1f, 0f)
        appSwipeAnim.addUpdateListener { animation ->
            val alpha = animation.animatedValue as Float
            // The same alpha is applied to every target on each frame.
            for (t in aSet) t.setAlpha(alpha)
        }
        val s = AnimatorSet()
        s.play(appSwipeAnim)
        return s
    }

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as BackupResetActivity
        // -1 is Activity.RESULT_OK
        if (result.resultCode == Activity.RESULT_OK) {
            // Any other result code, such as a cancelled picker (0), starts nothing.
            activity.launchBackgroundTask()
        }
    }
}
