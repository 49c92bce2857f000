package com.android.launcher3

import android.app.ProgressDialog
import android.content.ComponentName
import android.content.pm.LauncherActivityInfo
import android.database.Cursor
import android.graphics.Canvas
import android.graphics.Typeface
import android.location.Location
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.preference.ListPreference
import androidx.preference.Preference

import com.android.launcher3.views.RecyclerViewFastScroller
import com.android.quickstep.views.TaskView
import com.google.android.gms.location.LocationRequest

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
import projekt.launcher.views.smartspace.SmartspaceLocationHandler
import projekt.launcher.views.smartspace.SmartspaceView

/**
 * Shared callback implementation: [kind] selects the behaviour, [target] holds the captured object.
 */
class DispatchingListener(
    @JvmField val kind: Int,
    @JvmField val target: Any
) : BadgeRendererMarker,
    FolderDrawable.DrawCallback,
    FontManager.TypefaceListener,
    PagedView.ServiceLocatorKt,
    CursorRegistry.DrawCallback,
    InsetsCallback,
    RetryFunction,
    ValueAdapterBase,
    Preference.OnPreferenceChangeListener,
    Preference.OnPreferenceClickListener,
    ResultCallback,
    hAdC7uVeJLPCYT9n {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (kind) {
            11 -> {
                val fragment = target as IntegrationsFragment
                val value: Preference = fragment.listPreference.value as ListPreference
                value.lef4vysrtAodmSusMV(newValue as Boolean)
                return true
            }
            12 -> {
                val fragment = target as GesturesFragment
                // Values outside these three do nothing but still accept the change.
                when (newValue as String) {
                    "screen_lock_accessibility" ->
                        ScreenLockHelper.lockWithAccessibility(fragment.W7stUJ6eRmephu16RBd8WiuLA9O(), true)
                    "screen_lock_device_admin" ->
                        ScreenLockHelper.lockWithDeviceAdmin(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                    "screen_lock_rooted" ->
                        RootScreenLock.lock(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                }
                return true
            }
            13 -> {
                val fragment = target as GridFragment
                val value = fragment.gridPreview.value as GridPreviewPreference
                value.updateGrid(1, newValue as Int)
                return true
            }
            17 -> {
                val dimmerStrength = target as SeekBarPreference
                // Anything other than Boolean true, including null, counts as disabled.
                val enabled = newValue == true
                dimmerStrength.cxCozOULwzhg1WoAAHKkQwUkT(enabled)
                val editor = App.ServiceLocatorKt.getDefaultPrefs().edit()
                editor.putBoolean("wallpaper_dimmer_toggle", enabled)
                // commit() writes synchronously, so the toggle is on disk before the listener
                // returns.
                editor.commit()
                return true
            }
            else -> {
                val accent = target as ColorPickerPreference
                // The colour picker is enabled when the new value is false, and the other way
                // round.
                accent.cxCozOULwzhg1WoAAHKkQwUkT(!(newValue as Boolean))
                return true
            }
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            // With no HomescreenState instance the click is consumed and no dialog appears.
            10 -> {
                val fragment = target as DebuggingFragment
                val it = HomescreenState.getInstanceOrNull()
                if (it != null) {
                    val builder = DialogBuilder(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                    builder.setMessage(R.string.homescreen_reset_confirmation)
                    builder.setPositiveButton(R.string.reset_confirmation_positive, BoundClickListener(1, it))
                    builder.setNegativeButton(android.R.string.cancel, SimpleClickListener(4))
                    builder.show()
                }
                return true
            }
            else -> {
                val fragment = target as Smartspace
                val dialog = ProgressDialog(fragment.W7stUJ6eRmephu16RBd8WiuLA9O())
                dialog.setMessage(fragment.nqrhkcIadUlD6L800BrSC6kAZlqL(R.string.backgrounded_dialog_loading))
                dialog.setIndeterminate(true)
                // Back and outside taps cannot dismiss the dialog; FragmentTask receives it along
                // with the fragment.
                dialog.setCancelable(false)
                dialog.show()
                BackgroundExecutor(WorkerPool.get())
                    .execute(FragmentTask(fragment, 8, dialog))
                return true
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: m9ktsXj5dC3jPzggU5BSiFvyd): m9ktsXj5dC3jPzggU5BSiFvyd {
        when (kind) {
            8 -> {
                val activity = target as BackupResetActivity
                val systemBars = insets.Hs5NKLQPR5OufHYdpnapvd5m18j(7)
                val params = view.layoutParams as CoordinatorLayout.LayoutParams
                val dimensionPixelSize = activity.resources.getDimensionPixelSize(R.dimen.fab_padding)
                // Right and bottom margins are the system-bar inset plus the FAB padding, e.g. a
                // 48 px inset plus 16 px padding gives 64 px. Left and top margins are kept.
                val right = systemBars.HST5E3IJSo4LUTMir + dimensionPixelSize
                val bottom = dimensionPixelSize + systemBars.dFLTl06Itf9k
                params.setMargins(params.leftMargin, params.topMargin, right, bottom)
                view.layoutParams = params
                return insets
            }
            9 -> {
                val fragment = target as InsetsFragment
                val systemBars = insets.Hs5NKLQPR5OufHYdpnapvd5m18j(7)
                fragment.applyInsets(systemBars)
                return insets
            }
            14 -> {
                val fragment = target as OverviewCustomizationFragment
                fragment.applyWindowInsets(insets.Hs5NKLQPR5OufHYdpnapvd5m18j(7))
                return insets
            }
            else -> {
                val fragment = target as DrawerTabFragment
                val systemBars = insets.Hs5NKLQPR5OufHYdpnapvd5m18j(7)
                fragment.applyInsets(systemBars)
                return insets
            }
        }
    }

    /**
     * Rebuilds the folder from scratch. Only selected components that are still installed launcher
     * activities are added, in the order of the activity list rather than the selection. A
     * component listed twice in the selection is added twice.
     */
    override fun loadDrawerFolderItems(str: String, newSelectedItems: Bundle) {
        val fragment = target as DrawerFolderFragment
        val parcelableArrayList = newSelectedItems.getParcelableArrayList<ComponentName>("selected_items")
        // Requires folderInfo to have been set before this callback; it is cleared again once
        // saved.
        val drawerFolderInfo = fragment.folderInfo!!
        drawerFolderInfo.contents.clear()
        val context = fragment.W7stUJ6eRmephu16RBd8WiuLA9O()
        val activities = LauncherAppsHelper.getLauncherActivitiesExcludingSelf(context)
        val userHandle = Process.myUserHandle()
        val size = activities.size
        for (i in 0 until size) {
            val activityInfo = activities[i] as LauncherActivityInfo
            val componentName = activityInfo.componentName
            if (componentName != null) {
                // A missing "selected_items" list makes this loop throw.
                for (newSelectedItem in parcelableArrayList) {
                    if (componentName.flattenToString() == newSelectedItem.flattenToString()) {
                        val componentItemInfo = ComponentItemInfo(context, activityInfo, userHandle)
                        componentItemInfo.title = activityInfo.label
                        val shortcutInfo = ShortcutInfo(componentItemInfo)
                        shortcutInfo.componentName = componentName.flattenToShortString()
                        shortcutInfo.isDrawerFolder = true
                        drawerFolderInfo.add(shortcutInfo, false)
                    }
                }
            }
        }
        fragment.saveFolder(drawerFolderInfo)
        // Cleared so a later callback cannot reuse the folder that was just saved.
        fragment.folderInfo = null
    }

    override fun drawOverlay(canvas: Canvas) {
        (target as OverlayRenderer).draw(1.0f, canvas)
    }

    override fun applyTypeface(typeface: Typeface) {
        when (kind) {
            2 -> {
                (target as RecyclerViewFastScroller).popupView.setTypeface(typeface)
            }
            20 -> {
                val holder = target as LabelViewHolder
                val view = holder.findView(R.id.text_primary)
                (view as TextView).setTypeface(typeface)
            }
            else -> {
                // Null slots in the array are skipped.
                val views = target as Array<TextView?>
                for (view in views) {
                    view?.setTypeface(typeface)
                }
            }
        }
    }

    override fun releaseLatch(task: fXFJLCV3QK<*>): Any? {
        val latch = target as CountDownLatch
        // Counts down whatever the task's outcome; the return value is always null.
        latch.countDown()
        return null
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            4 -> {
                val backend = target as TransportBackend
                val input = o as TransportBackend.Request
                val url = input.url

                val tag = TransportLog.getTag("CctTransportBackend")
                if (Log.isLoggable(tag, 4)) {
                    Log.i(tag, String.format("Making request to: %s", url))
                }

                val url2 = input.url.openConnection() as HttpURLConnection
                // 30 s connect timeout; the read timeout comes from the backend.
                url2.setConnectTimeout(30000)
                url2.setReadTimeout(backend.readTimeout)
                url2.setDoOutput(true)
                // Redirects are not followed here. A 301, 302 or 307 comes back as a Response
                // holding the Location URL so the caller decides whether to resend.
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

                // ConnectException and UnknownHostException are IOExceptions, so they must be
                // caught before the general IOException. Moving that catch up would report them as
                // 400 instead of 500.
                try {
                    url2.getOutputStream().use { outputStream ->
                        GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            backend.dataEncoder.encode(input.body, BufferedWriter(OutputStreamWriter(gZIPOutputStream)))
                        }
                    }
                } catch (exception: ConnectException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", exception)
                    return TransportBackend.Response(500, null, 0L)
                } catch (exception2: UnknownHostException) {
                    TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", exception2)
                    return TransportBackend.Response(500, null, 0L)
                } catch (exception3: RequestEncodingException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", exception3)
                    return TransportBackend.Response(400, null, 0L)
                } catch (exception4: IOException) {
                    TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", exception4)
                    return TransportBackend.Response(400, null, 0L)
                }

                val responseCode = url2.getResponseCode()
                val tag2 = TransportLog.getTag("CctTransportBackend")
                if (Log.isLoggable(tag2, 4)) {
                    Log.i(tag2, String.format("Status Code: %d", responseCode))
                }
                TransportLog.debug(url2.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s")
                TransportLog.debug(url2.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s")

                // Only 301, 302 and 307 count as redirects; any other code, 308 included, falls to
                // the plain response with no wait time.
                return when (responseCode) {
                    302, 301, 307 -> {
                        val headerField = url2.getHeaderField("Location")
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
                                val response = ServerResponse.parse(BufferedReader(InputStreamReader(stream)))
                                // The server's next-request wait is taken only from a 200 body;
                                // every other path returns 0.
                                TransportBackend.Response(responseCode, null, response.nextRequestWaitMillis)
                            }
                        }
                    }
                    else -> TransportBackend.Response(responseCode, null, 0L)
                }
            }
            else -> {
                // Groups cursor rows by the id in column 0, collecting (column 1, column 2) pairs.
                // Reading starts from the cursor's current position, so rows already passed are
                // skipped.
                @Suppress("UNCHECKED_CAST")
                val metadataById = target as MutableMap<Long, MutableSet<CursorRegistry.KeyValue>>
                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    var set = metadataById[id]
                    // First row for an id creates its set; later rows with the same id add to it.
                    if (set == null) {
                        set = HashSet()
                        metadataById[id] = set
                    }
                    set.add(CursorRegistry.KeyValue(cursor.getString(1), cursor.getString(2)))
                }
                return null
            }
        }
    }

    override fun restoreState(bundle: Bundle) {
        (target as BadgeRenderer).stateHandler.restoreState(bundle)
    }

    override fun isOtherVisibleView(view: View): Boolean {
        val taskView = target as TaskView
        // 8 is View.GONE. Invisible views still count as visible here, and the captured TaskView
        // itself never counts.
        return view.visibility != 8 && view !== taskView
    }

    override fun Hs5NKLQPR5OufHYdpnapvd5m18j(task: fXFJLCV3QK<*>) {
        val smartspaceView = target as SmartspaceView
        // The last known location is used only if the task succeeded and produced a non-null
        // Location; otherwise a fresh request follows.
        if (task.W8jgyf9rIRXUv()) {
            val location = task.xfvAiCzbBMl7q2j8j0yIEAfHv0U() as Location?
            if (location != null) {
                val latitude = location.latitude
                val longitude = location.longitude
                val coordinates = Coordinates(latitude, longitude)
                val locationCallback = smartspaceView.locationCallback
                smartspaceView.locationHandler.onLocation(coordinates, locationCallback)
                return
            }
        }

        // No usable last location: request a fresh one.
        val cancellationToken = TaskCallbacks(9)
        val locationClient = smartspaceView.locationClient
        val request = LocationRequest()
        request.oINe3ctDSStNn8lAma2Uz1dc09 = true
        request.YkYGqGXNOCV = 102
        request.mlkbymeJSl = 0L
        if (!request.QvJAFXdtKRQ) {
            request.jzYRO0HDtQJ1tto5NqBUZ = (0L / 6.0).toLong()
        }
        request.QvJAFXdtKRQ = true
        request.jzYRO0HDtQJ1tto5NqBUZ = 0L
        val elapsedRealtime = SystemClock.elapsedRealtime()
        var expireAt = Long.MAX_VALUE
        // Guards against overflow before adding 30 s to the boot clock. For example,
        // elapsedRealtime 5,000 gives expireAt 35,000; an elapsedRealtime within 30,000 of
        // Long.MAX_VALUE leaves expireAt at Long.MAX_VALUE instead of wrapping negative.
        if (30000L <= Long.MAX_VALUE - elapsedRealtime) {
            expireAt = elapsedRealtime + 30000L
        }
        request.kd7BT90lKgmiHEiw = expireAt
        // A negative expiry is clamped to 0 so the request never carries a negative deadline.
        if (expireAt < 0L) {
            request.kd7BT90lKgmiHEiw = 0L
        }
        val internalRequest = InternalLocationRequest(
            request, InternalLocationRequest.DEFAULT_CLIENTS,
            null, false, false, false, null, false, false, null, Long.MAX_VALUE
        )
        internalRequest.enabled = true
        val wrappedRequest = internalRequest.request
        val interval = wrappedRequest.mlkbymeJSl
        val maxWaitTime = wrappedRequest.xc85Bl9sHTstFQSv0ajohaQyg
        // max(maxWaitTime, interval) exceeds interval only when maxWaitTime > interval, i.e.
        // batching was asked for. A max location age cannot be combined with that, so this throws
        // before the age is set.
        if ((if (maxWaitTime < interval) interval else maxWaitTime) > interval) {
            val interval2 = wrappedRequest.mlkbymeJSl
            val maxWaitTime2 = wrappedRequest.xc85Bl9sHTstFQSv0ajohaQyg
            val effectiveMaxWaitTime = if (maxWaitTime2 < interval2) interval2 else maxWaitTime2
            val message = StringBuilder(120)
                .append("could not set max age when location batching is requested, interval=").append(interval2)
                .append("maxWaitTime=").append(effectiveMaxWaitTime).toString()
            throw IllegalArgumentException(message)
        }
        // Set only after the batching check above has passed.
        internalRequest.maxLocationAgeMillis = 10000L
        val call = LocationApiCall(locationClient, cancellationToken, internalRequest, 2)
        val builder = RemoteCall.Builder<Any, Location>()
        builder.call = call
        builder.features = arrayOf<ApiFeature>(LocationFeatures.CURRENT_LOCATION)
        builder.methodKey = 2415
        val readTask = locationClient.runCall(0, builder.build())
        // The completion source shares the cancellation token passed to the location call, so the
        // two are cancelled together.
        val completionSource = CompletionSource<Location>(cancellationToken)
        val continuation = TaskCallbacks(completionSource)
        val executor = CallbackExecutors.IMMEDIATE
        readTask.continueWith(executor, continuation)
        val currentLocationTask = completionSource.task
        val resultHandler = SmartspaceLocationHandler(currentLocationTask, smartspaceView)
        // Only a successful result reaches the smartspace handler.
        currentLocationTask.addSuccessListener(executor, SuccessListenerAdapter(25, resultHandler))
    }
}
