/*
 * Routes callbacks from many unrelated APIs through one class, choosing the action by the integer
 * kind and casting target to the type that action needs. The class implements nine interfaces:
 * Datatransport critical sections, IME content commits, typeface loading, activity results, lazy
 * providers, LiveData observation, Play services task continuations, and preference change and
 * click events. Each override either ignores kind or branches on it and falls back to a default
 * case for unmatched values. No state is shared between calls apart from the two constructor
 * values.
 */
package com.android.launcher3

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricFragment
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.viewbinding.ViewBindings
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.android.launcher3.folder.Folder
import com.karumi.dexter.Dexter
import java.util.concurrent.TimeUnit
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.activities.backupreset.ImportBackupContinuation
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.layout.GridFragment
import projekt.launcher.fragments.layout.WidgetFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.widgets.Qsb
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.preferences.GridPreviewPreference

/**
 * Each method casts target to the type its branch expects on every call, so a kind paired with the
 * wrong target fails there with ClassCastException. Kind only matters in methods that branch on
 * it. onCommitContent, onActivityResult, onChanged, then and onReady read target without checking
 * kind.
 */
class SwitchingCallback(val kind: Int, val target: Any) : SynchronizationGuard.CriticalSection<Any?>, InputConnectionCompat.OnCommitContentListener, FontManager.TypefaceListener, ActivityResultCallback<Uri?>, JsonCallback.LazyInitializer<Any?>, Observer<CharSequence?>, Continuation<Any?, Any?>, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    /**
     * Kind 5 runs cleanUp on the EventStore target and returns its result. Any other kind treats
     * target as a CallbackHost, passes every active context loaded from its event store to its
     * scheduler, and returns null.
     */
    override fun execute(): Any? {
        return when (this.kind) {
            5 -> (target as EventStore).cleanUp()
            else -> {
                val initializer = this.target as CallbackHost
                for (transportContext in initializer.eventStore.loadActiveContexts()) {
                    initializer.scheduler.schedule(transportContext, 1)
                }
                null
            }
        }
    }

    /**
     * Wraps content committed by an IME into a ContentInfoCompat and hands it to the view's
     * receive-content pipeline. performReceiveContent returns whatever part was not consumed, so
     * this method returns true only when nothing is left over. Partly accepted or refused content
     * returns false.
     */
    override fun onCommitContent(contentInfo: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var bundle = bundle
        // On API 25 and up, when the lowest flag bit is set, permission is requested before
        // anything else. If that request throws, the method returns false and delivers nothing.
        if (Build.VERSION.SDK_INT >= 25) {
            if ((flags and 1) != 0) {
                try {
                    contentInfo.requestPermission()
                } catch (e: Exception) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                    return false
                }

                val obj = contentInfo.unwrap() as InputContentInfo?
                bundle = if (bundle == null) Bundle() else Bundle(bundle)
                bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", obj)
            }
        }

        // The clip has a single item, the content URI, labelled with the description from the
        // content info.
        val clipData = ClipData(contentInfo.getDescription(), ClipData.Item(contentInfo.getContentUri()))
        val impl = contentInfo
        // The compat builder picks the platform payload on API 31 and up and the legacy one below.
        val builder = ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD)
        builder.setLinkUri(impl.getLinkUri())
        builder.setExtras(bundle)
        return ViewCompat.performReceiveContent(view, builder.build()) == null
    }

    /**
     * A null uri leaves the activity untouched. Otherwise the import runs on the IO dispatcher
     * inside the activity's lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    override fun onActivityResult(uri: Uri?) {
        val backupResetActivity = target as BackupResetActivity
        val selected = uri
        if (selected != null) {
            backupResetActivity.lifecycleScope.launch(Dispatchers.IO, block = ImportBackupContinuation(backupResetActivity, selected))
        }
    }

    /**
     * Kind 11 updates the grid preview and accepts the value. Kind 13 starts a storage permission
     * check and rejects the value for now. Any other kind recreates the ColorFragment's activity
     * and accepts.
     */
    override fun onPreferenceChange(preference: Preference, serializable: Any): Boolean {
        when (this.kind) {
            11 -> {
                val fragment = this.target as GridFragment
                val key = preference.key
                val gridPreviewPreference: GridPreviewPreference
                val gridRow: Int
                val gridCol: Int
                // Only the dimension being changed comes from the new value; the other is read
                // from saved preferences, with the device profile as the default. For example,
                // choosing 5 columns while 6 rows are saved calls setGridSize(6, 5), rows first.
                if (key == "pref_desktop_columns") {
                    gridPreviewPreference = fragment.desktopPreview.getValue()
                    gridRow = App.ServiceLocatorKt.getPrefsManager().getDesktopRows(LauncherPrefs.getInvariantDeviceProfile().numRows)
                    gridCol = serializable as Int
                } else {
                    // Keys other than desktop rows and columns are accepted without touching the
                    // preview.
                    if (key != "pref_desktop_rows") {
                        return true
                    }
                    gridPreviewPreference = fragment.desktopPreview.getValue()
                    gridRow = serializable as Int
                    gridCol = App.ServiceLocatorKt.getPrefsManager().getDesktopColumns(LauncherPrefs.getInvariantDeviceProfile().numColumns)
                }
                gridPreviewPreference.setGridSize(gridRow, gridCol)
                return true
            }
            13 -> {
                val fragment = target as InterfaceDrawerFragment
                // Returning false keeps the preference from storing the value here. The new value
                // and the fragment go to the permission listener, which acts on the result of the
                // check.
                Dexter.withContext(fragment.requireContext()).withPermission("android.permission.READ_EXTERNAL_STORAGE").withListener(StoragePermissionListener2(serializable as java.io.Serializable, fragment)).check()
                return false
            }
            else -> {
                (target as ColorFragment).requireActivity().recreate()
                return true
            }
        }
    }

    /**
     * Kinds 2 to 4 restyle a bubble text view, a folder's name, or the name of the folder held by
     * a name updater. Any other kind restyles the text_secondary view of a preference holder. A
     * null typeface is passed through unchanged.
     */
    override fun onTypefaceReady(typeface: Typeface?) {
        when (this.kind) {
            2 -> (target as BubbleTextView).setTypeface(typeface)
            3 -> (target as Folder).folderName.setTypeface(typeface)
            4 -> (target as Folder.FolderNameUpdater).folder.folderName.setTypeface(typeface)
            else -> ((target as PreferenceViewHolder).findViewById(R.id.text_secondary) as TextView).setTypeface(typeface)
        }
    }

    /**
     * BiometricFragment's own help-message observer: showing the message in the fingerprint dialog
     * and clearing it afterwards are package-private in androidx.biometric (the library registers
     * this observer itself), so from here the message can only be logged.
     */
    override fun onChanged(charSequence: CharSequence?) {
        val fragment = target as BiometricFragment
        val message = charSequence
        if (message != null) {
            // Null messages, and messages arriving while the fragment is detached, produce no log.
            if (fragment.isAdded) {
                Log.i("BiometricFragment", message.toString())
            }
        }
    }

    /**
     * Copies the task's outcome into the completion source: the result on success, the exception
     * otherwise. It returns null in both cases, so callers read the outcome from the completion
     * source's task rather than from the continuation's own task.
     */
    override fun then(task: Task<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val taskCompletionSource = target as TaskCompletionSource<Any?>

        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult())
        } else {
            taskCompletionSource.setException(task.getException()!!)
        }
        return null
    }

    /**
     * Registers a listener first under the "clx" origin and, if that returns no handle, under
     * "crash". The update warning is logged only when this fallback succeeds. With a handle,
     * breadcrumbs and events are rerouted. With none, only a warning is logged.
     */
    override fun onReady(provider: ValueProvider2<Any?>) {
        val proxy = target as ObserverRegistry
        val logger = Logger.getLogger()
        logger.d("AnalyticsConnector now available.")
        val analyticsConnector = provider.get() as AnalyticsConnector
        val eventLogger = OriginEventLogger(analyticsConnector)
        val analyticsListener = AnalyticsListener()
        var handle = analyticsConnector.registerAnalyticsConnectorListener("clx", analyticsListener)
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
            }
            handle = analyticsConnector.registerAnalyticsConnectorListener("crash", analyticsListener)
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
            }
        }
        if (handle != null) {
            logger.d("Registered Firebase Analytics listener.")
            val breadcrumbSource = BreadcrumbSource()
            val blockingLogger = BlockingEventLogger(eventLogger, TimeUnit.MILLISECONDS)
            // Holding the proxy's lock makes copying the existing observers and swapping the
            // delegate and logger one step for any other code that locks the proxy. Handlers added
            // to the observers list after this point are not forwarded to the new source.
            synchronized(proxy) {
                for (handler in proxy.observers) {
                    breadcrumbSource.registerBreadcrumbHandler(handler)
                }
                analyticsListener.breadcrumbReceiver = breadcrumbSource
                analyticsListener.eventReceiver = blockingLogger
                proxy.delegate = breadcrumbSource
                proxy.eventLogger = blockingLogger
            }
        } else {
            logger.w("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    /**
     * Kinds 10 and 14 open another activity, 12 delegates to the widget fragment, 15 shows the
     * weather location dialog, and any other kind navigates to the icon drawer. The return value
     * tells the preference whether the click was handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (this.kind) {
            10 -> {
                (target as IntegrationsFragment).startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=ninja.sesame.app.edge")))
                return false
            }
            12 -> {
                (target as WidgetFragment).handlePreferenceClick()
                return true
            }
            14 -> {
                val qsb = this.target as Qsb
                val context = qsb.requireContext()
                val intent = Intent("android.settings.VOICE_INPUT_SETTINGS")
                // The settings screen receives a nested bundle whose fragment-args key is
                // default_assist.
                intent.putExtra(":settings:show_fragment_args", bundleOf(":settings:fragment_args_key" to "default_assist"))
                intent.setFlags(268435456)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
                return true
            }
            15 -> {
                val smartspace = this.target as Smartspace
                val view = smartspace.layoutInflater.inflate(R.layout.weather_location_dialog, null, false)
                // Tracks which child view is being looked up, for the error message below
                var missingId = R.id.manual_city_name
                // The three views are looked up in order, and missingId is advanced before each
                // lookup. The first one that is missing ends the chain and reaches the throw
                // below. For example, an absent radio_auto leaves missingId at radio_auto, and
                // that name appears in the message.
                val cityName = ViewBindings.findChildViewById<EditText>(view, R.id.manual_city_name)
                if (cityName != null) {
                    missingId = R.id.radio_auto
                    val autoButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_auto)
                    if (autoButton != null) {
                        missingId = R.id.radio_manual
                        val manualButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_manual)
                        if (manualButton != null) {
                            val layout = view as LinearLayout
                            val binding = WeatherLocationDialogBinding(layout, cityName, autoButton, manualButton)
                            autoButton.setOnCheckedChangeListener(AutoLocationCheckedListener(binding, smartspace))
                            manualButton.setOnCheckedChangeListener(ManualLocationCheckedListener(binding))
                            val context = smartspace.requireContext()
                            // Automatic location is preselected only when the preference is on and
                            // either fine or coarse location is granted. For example, with the
                            // preference on but no permission, the manual button is checked
                            // instead.
                            val z = App.ServiceLocatorKt.getDefaultPrefs().getBoolean("pref_weather_location_auto", false) && (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED)
                            autoButton.setChecked(z)
                            manualButton.setChecked(!z)
                            // When no city is stored the value is null, and the field is set from
                            // that.
                            cityName.setText(App.ServiceLocatorKt.getDefaultPrefs().getString("pref_weather_owm_location", null))
                            val builder = AlertDialog.Builder(smartspace.requireContext())
                            builder.setView(layout)
                            builder.setTitle(R.string.weather_provider_owm_title)
                            // The OK listener gets the binding, fragment and preference, while
                            // cancel gets only the code 2. The method returns false whether or not
                            // the dialog is confirmed.
                            builder.setPositiveButton(android.R.string.ok, DialogClickListener(binding, smartspace, preference, 2))
                            builder.setNegativeButton(android.R.string.cancel, DialogClickListener(2))
                            builder.show()
                            return false
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: ".plus(resourceName))
            }
            else -> {
                // Navigates from the iconography screen to the icon drawer with no arguments,
                // reporting the click as unhandled.
                NavHostFragment.findNavController(target as IconographyFragment).navigate(R.id.action_iconographyFragment_to_iconDrawerFragment, null)
                return false
            }
        }
    }

}
