/*
 * Bundles many unrelated callback interfaces into one class, so one instance can serve as a
 * preference, insets, typeface, fragment-result, task or retry callback. Each interface method
 * branches on kind and casts target to the object that branch needs. A kind paired with a target
 * of another type fails with ClassCastException at the cast. onFragmentResult, drawOverlay, then,
 * restoreState, isOtherVisibleView and onComplete ignore kind and always use target the same way.
 * Apart from these two constructor fields the class holds no state, so every call works only
 * through target.
 */
package com.android.launcher3

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.pm.LauncherActivityInfo
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.savedstate.SavedStateRegistryController

import com.android.launcher3.views.RecyclerViewFastScroller
import com.android.quickstep.views.TaskView
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function as RetryFunction
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.GridFragment
import projekt.launcher.fragments.layout.OverviewCustomizationFragment
import projekt.launcher.fragments.layout.pages.DrawerFolderFragment
import projekt.launcher.fragments.layout.pages.DrawerTabFragment
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.preferences.ColorPickerPreference
import projekt.launcher.preferences.GridPreviewPreference
import projekt.launcher.preferences.SeekBarPreference
import projekt.launcher.views.smartspace.Coordinates
import projekt.launcher.views.smartspace.SmartspaceLocationHandler
import projekt.launcher.views.smartspace.SmartspaceView

/**
 * Shared callback implementation: [kind] selects the behaviour, [target] holds the captured object.
 */
class DispatchingListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : BadgeRenderer.BadgeRendererMarker,
    OverlayRenderer.DrawCallback,
    FontManager.TypefaceListener,
    FragmentResultListener,
    OnApplyWindowInsetsListener,
    RetryFunction<Any?, Any?, Throwable>,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    Continuation<Any?, Any?>,
    OnCompleteListener<Location> {

    /**
     * Every branch returns true, so the framework always stores the new value after the side
     * effects run.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            11 -> {
                val fragment = target as IntegrationsFragment
                // The theme list is enabled only while the switch is on; newValue must be a
                // Boolean here or the cast throws.
                val value: Preference = fragment.minusOneThemePref.value as ListPreference
                value.isEnabled = newValue as Boolean
                return true
            }
            12 -> {
                val fragment = target as GesturesFragment
                // Any value other than the three listed triggers no request, but the change is
                // still accepted.
                when (newValue as String) {
                    "screen_lock_accessibility" ->
                        GestureActionLauncher.requestAccessibilityService(fragment.requireContext(), true)
                    "screen_lock_device_admin" ->
                        GestureActionLauncher.requestDeviceAdmin(fragment.requireContext())
                    "screen_lock_rooted" ->
                        RootAccess.request()
                }
                return true
            }
            13 -> {
                val fragment = target as GridFragment
                val value = fragment.hotseatPreview.value as GridPreviewPreference
                // Passes the new integer from the preference straight into the preview with a
                // fixed first argument of 1.
                value.setGridSize(1, newValue as Int)
                return true
            }
            17 -> {
                val dimmerStrength = target as SeekBarPreference
                // Compared with true rather than cast, so a null or non-Boolean value counts as
                // off instead of throwing.
                val enabled = newValue == true
                dimmerStrength.isVisible = enabled
                val editor = App.ServiceLocatorKt.getDefaultPrefs().edit()
                editor.putBoolean("wallpaper_dimmer_toggle", enabled)
                // commit() writes synchronously, so the key is on disk before this listener
                // returns.
                editor.commit()
                return true
            }
            else -> {
                val accent = target as ColorPickerPreference
                // The colour picker is shown when the new value is false, and the other way
                // round.
                accent.isVisible = !(newValue as Boolean)
                return true
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            // With no ContextComponent instance the click is consumed and no dialog appears.
            10 -> {
                val fragment = target as DebuggingFragment
                val it = ContextComponent.getInstanceNoCreate()
                if (it != null) {
                    val builder = androidx.appcompat.app.AlertDialog.Builder(fragment.requireContext())
                    builder.setMessage(R.string.homescreen_reset_confirmation)
                    builder.setPositiveButton(R.string.reset_confirmation_positive, DialogClickHandler3(1, it))
                    builder.setNegativeButton(android.R.string.cancel, CancelClickListener(4))
                    builder.show()
                }
                return true
            }
            else -> {
                val fragment = target as Smartspace
                val dialog = ProgressDialog(fragment.requireContext())
                dialog.setMessage(fragment.getString(R.string.backgrounded_dialog_loading))
                dialog.setIndeterminate(true)
                // Back and outside taps cannot dismiss the dialog; DispatchRunnable(8) receives it
                // along with the fragment.
                dialog.setCancelable(false)
                dialog.show()
                // Posted so the progress dialog is on screen before the app list loads; the task
                // shows the chooser, so it runs on the main thread.
                Handler(Looper.getMainLooper()).post(DispatchRunnable(fragment, 8, dialog))
                return true
            }
        }
    }

    /**
     * Every branch returns the insets unchanged, so views further down still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            8 -> {
                val activity = target as BackupResetActivity
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val params = view.layoutParams as CoordinatorLayout.LayoutParams
                val dimensionPixelSize = activity.resources.getDimensionPixelSize(R.dimen.fab_padding)
                // Adds the system-bar inset to the FAB padding on the right and bottom only; with
                // a 48 px bottom bar and 16 px padding, the bottom margin becomes 64 and the right
                // margin 16 when there is no side bar.
                val right = systemBars.right + dimensionPixelSize
                val bottom = dimensionPixelSize + systemBars.bottom
                // Left and top margins are kept as they were in the layout.
                params.setMargins(params.leftMargin, params.topMargin, right, bottom)
                view.layoutParams = params
                return insets
            }
            9 -> {
                val fragment = target as BaseAppChooserFragment
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                fragment.applyContentPadding(systemBars)
                return insets
            }
            14 -> {
                val fragment = target as OverviewCustomizationFragment
                fragment.applyWindowInsets(insets.getInsets(WindowInsetsCompat.Type.systemBars()))
                return insets
            }
            else -> {
                val fragment = target as DrawerTabFragment
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                fragment.applyInsets(systemBars)
                return insets
            }
        }
    }

    /**
     * Replaces the folder contents with the chosen apps and saves them; folderInfo must be set
     * before the result arrives, since it is asserted non-null and cleared afterwards.
     */
    override fun onFragmentResult(str: String, newSelectedItems: Bundle) {
        val fragment = target as DrawerFolderFragment
        @Suppress("DEPRECATION")
        val parcelableArrayList = newSelectedItems.getParcelableArrayList<ComponentName>("selected_items")
        val drawerFolderInfo = fragment.folderInfo!!
        // Cleared first, so the saved folder holds only what the result lists, not a merge with
        // the old contents.
        drawerFolderInfo.contents.clear()
        val context = fragment.requireContext()
        val activities = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(context)
        val userHandle = Process.myUserHandle()
        val size = activities.size
        // Walks installed launcher activities rather than the selection, so entries come out in
        // activity-list order and selected components that are no longer installed are dropped.
        for (i in 0 until size) {
            val activityInfo = activities[i] as LauncherActivityInfo
            val componentName = activityInfo.componentName
            if (componentName != null) {
                for (newSelectedItem in parcelableArrayList!!) {
                    // Matches on the full flattened form, while the stored componentName uses the
                    // short form.
                    if (componentName.flattenToString() == newSelectedItem.flattenToString()) {
                        val shortcutInfo = ShortcutInfo()
                        shortcutInfo.title = activityInfo.label
                        shortcutInfo.user = userHandle
                        shortcutInfo.intent = ShortcutIntentFactory.createComponentIntent(componentName)
                        shortcutInfo.componentName = componentName.flattenToShortString()
                        shortcutInfo.isDrawerFolder = true
                        drawerFolderInfo.contents.add(shortcutInfo)
                    }
                }
            }
        }
        fragment.saveFolder(drawerFolderInfo)
        fragment.folderInfo = null
    }

    /**
     * Draws the captured renderer with a fixed first argument of 1.0f.
     */
    override fun drawOverlay(canvas: Canvas) {
        (target as OverlayRenderer).draw(1.0f, canvas)
    }

    override fun onTypefaceReady(typeface: Typeface) {
        when (kind) {
            2 -> {
                (target as RecyclerViewFastScroller).popupView.setTypeface(typeface)
            }
            20 -> {
                val holder = target as PreferenceViewHolder
                val view = holder.findViewById(R.id.text_primary)
                (view as TextView).setTypeface(typeface)
            }
            else -> {
                // Any kind other than 2 and 20 expects an array of TextViews; null slots are
                // skipped.
                val views = target as Array<TextView?>
                for (view in views) {
                    view?.setTypeface(typeface)
                }
            }
        }
    }

    /**
     * Counts the latch down whether the task succeeded or failed, letting a waiting thread resume
     * either way; the task result is ignored.
     */
    override fun then(task: Task<Any?>): Any? {
        val latch = target as CountDownLatch
        latch.countDown()
        return null
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            // Sends one gzip-compressed JSON POST and turns the outcome into a Response: status
            // code, optional redirect URL and the wait before the next request.
            4 -> {
                val backend = target as TransportBackend
                val input = o as TransportBackend.Request
                val url = input.url

                Logging.i("CctTransportBackend", "Making request to: %s", url)

                val url2 = input.url.openConnection() as HttpURLConnection
                // Connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
                url2.setConnectTimeout(30000)
                url2.setReadTimeout(backend.readTimeout)
                url2.setDoOutput(true)
                // Redirects are not followed here; a 3xx is returned with its Location so the
                // caller can decide on a retry.
                url2.setInstanceFollowRedirects(false)
                url2.setRequestMethod("POST")
                url2.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                url2.setRequestProperty("Content-Encoding", "gzip")
                url2.setRequestProperty("Content-Type", "application/json")
                url2.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = input.apiKey
                if (apiKey != null) {
                    url2.setRequestProperty("X-Goog-Api-Key", apiKey)
                }

                // Only opening and writing the body are guarded; an IOException from
                // getResponseCode or reading the response propagates out of apply.
                try {
                    url2.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            backend.dataEncoder.encode(input.body, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                        }
                    }
                } catch (exception: ConnectException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", exception)
                    return TransportBackend.Response(500, null, 0L)
                } catch (exception2: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", exception2)
                    return TransportBackend.Response(500, null, 0L)
                } catch (exception3: EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", exception3)
                    return TransportBackend.Response(400, null, 0L)
                } catch (exception4: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", exception4)
                    return TransportBackend.Response(400, null, 0L)
                }

                val responseCode = url2.getResponseCode()
                Logging.i("CctTransportBackend", "Status Code: %d", responseCode)
                Logging.d("CctTransportBackend", "Content-Type: %s", url2.getHeaderField("Content-Type"))
                Logging.d("CctTransportBackend", "Content-Encoding: %s", url2.getHeaderField("Content-Encoding"))

                // 301, 302 and 307 carry the redirect target; 200 carries the server's requested
                // wait; every other code returns a wait of 0.
                return when (responseCode) {
                    302, 301, 307 -> {
                        val headerField = url2.getHeaderField("Location")
                        // If the Location header is missing, the URL constructor receives null and
                        // throws.
                        TransportBackend.Response(responseCode, URL(headerField), 0L)
                    }
                    200 -> {
                        val inputStream2 = url2.getInputStream()
                        inputStream2.use { connectionStream ->
                            val gZIPInputStream = if ("gzip" == url2.getHeaderField("Content-Encoding")) {
                                GZIPInputStream(connectionStream)
                            } else {
                                connectionStream
                            }
                            gZIPInputStream.use { stream ->
                                val response = LogResponse.fromJson(BufferedReader(InputStreamReader(stream)))
                                TransportBackend.Response(responseCode, null, response.getNextRequestWaitMillis())
                            }
                        }
                    }
                    else -> TransportBackend.Response(responseCode, null, 0L)
                }
            }
            else -> {
                // Groups cursor rows by the id in column 0 into sets of (column 1, column 2)
                // pairs, for example rows (5,a,b), (5,c,d), (7,a,b) give 5 → {(a,b),(c,d)} and 7 →
                // {(a,b)}.
                @Suppress("UNCHECKED_CAST")
                val metadataById = target as MutableMap<Long, MutableSet<Pair<String, String>>>
                val cursor = o as Cursor
                // Reads from the cursor's current position to the end and leaves it there; the
                // cursor is not closed here.
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = metadataById[id]
                    if (set == null) {
                        // Existing sets in the map are reused, so repeated calls add to earlier
                        // results, and the HashSet drops duplicate pairs.
                        set = HashSet()
                        metadataById[id] = set
                    }
                    set.add(Pair(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    fun restoreState(bundle: Bundle) {
        (target as SavedStateRegistryController).performRestore(bundle)
    }

    /**
     * Returns false only for views that are GONE (visibility 8) or that are the captured TaskView
     * itself; INVISIBLE views still count.
     */
    fun isOtherVisibleView(view: View): Boolean {
        val taskView = target as TaskView
        return view.visibility != 8 && view !== taskView
    }

    /**
     * Uses the last known location when the task succeeded with a non-null result; a failed task
     * or a null location falls through to a fresh request.
     */
    override fun onComplete(task: Task<Location>) {
        val smartspaceView = target as SmartspaceView
        if (task.isSuccessful) {
            val location = task.result
            if (location != null) {
                val latitude = location.latitude
                val longitude = location.longitude
                val coordinates = Coordinates(latitude, longitude)
                val locationCallback = smartspaceView.locationCallback
                // Hands the coordinates and the view's own callback to the location handler, then
                // stops without making a new request.
                smartspaceView.locationHandler.onLocation(coordinates, locationCallback)
                return
            }
        }

        // No usable last location: request a fresh one at balanced-power accuracy (priority 102),
        // accepting a fix up to 10 s old and giving up after 30 s.
        val cancellationToken = CancellationTokenSource()
        val locationClient = smartspaceView.locationClient
        val request = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
            .setMaxUpdateAgeMillis(10000L)
            .setDurationMillis(30000L)
            .build()
        val currentLocationTask = locationClient.getCurrentLocation(request, cancellationToken.token)
        // Runs the listener on the thread that completes the task.
        val executor = Executor { it.run() }
        val resultHandler = SmartspaceLocationHandler(currentLocationTask, smartspaceView)
        // Only a success listener is attached, so a failed or empty current-location request
        // produces no callback from this code.
        currentLocationTask.addOnSuccessListener(executor, resultHandler)
    }
}
