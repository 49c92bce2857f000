/*
 * Maps gesture action keys to launcher operations. These include opening apps or parsed intent
 * URIs, showing popups, switching launcher state, expanding status bar panels through reflection,
 * toggling workspace page content, locking the screen and firing accessibility global actions.
 * performAction is the entry point: it dispatches on the action string, and every handled key ends
 * in optional haptic feedback and a true result. Many branches fetch the running launcher through
 * ContextComponent.getInstanceNoCreate() and skip their work when it is null. The lock and recents
 * paths first go through requestDeviceAdmin or requestAccessibilityService, which return false and
 * send the user to grant access when it is missing.
 */
package com.android.launcher3

import android.accessibilityservice.AccessibilityService
import android.app.AlertDialog
import android.app.admin.DevicePolicyManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PointF
import android.os.RemoteException
import android.provider.Settings
import android.view.ContextThemeWrapper
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import com.android.launcher3.views.OptionsPopupView
import java.net.URISyntaxException
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.utils.services.ProjektAccessibilityService

object GestureActionLauncher {
    /**
     * Returns false only for an unknown key, or when custom_app or custom_shortcut lacks extras or
     * a launchable target. Every other key returns true even if its work was skipped; for example,
     * app_search with the drawer search bar turned off still returns true.
     */
    @JvmStatic
    fun performAction(context: Context, action: String, extras: String? = null, titleExists: Boolean = false, longpress: PointF? = null, keep: Boolean = false): Boolean {
        when (action) {
            "custom_app" -> {
                // For custom_app, extras is a package name; getLaunchIntentForPackage yields null
                // when that package has no launchable activity, and the action then reports false.
                if (extras == null) return false
                val appIntent = context.packageManager.getLaunchIntentForPackage(extras)
                        ?: return false
                launchIntent(context, appIntent)
            }
            "custom_shortcut" -> {
                if (extras == null) return false
                try {
                    // For custom_shortcut, extras is an intent URI string.
                    val customIntent = Intent.parseUri(extras, 0)
                    // An intent without an explicit component must resolve to an activity; this is
                    // what keeps the !! resolution in launchIntent from throwing for shortcuts.
                    if (customIntent.component == null && context.packageManager.resolveActivity(customIntent, 0) == null) return false
                    launchIntent(context, customIntent)
                } catch (e: URISyntaxException) {
                    return false
                }
            }
            "edit_page" -> {
                // A fresh View built from the context, not attached to any window, is the argument
                // these popup helpers take.
                val view = View(context)
                OptionsPopupView.showEditPopup(view)
            }
            "show_iconpack" -> {
                val view = View(context)
                OptionsPopupView.showIconPackPopup(view)
            }
            "launcher_settings" -> context.startActivity(Intent(context, SettingsActivity::class.java))
            "app_search" -> {
                // The launcher moves to ALL_APPS, animated only when it is started and not
                // force-invisible. onSearchRequested runs as the completion callback, so search
                // opens after the state change.
                if (App.ServiceLocatorKt.getPrefsManager().shouldShowDrawerSearchBar()) {
                    val launcher = ContextComponent.getInstanceNoCreate().launcher
                    if (launcher != null) {
                        launcher.stateManager.goToState(LauncherState.ALL_APPS, !launcher.isForceInvisible && launcher.isStarted, 0L) {
                            launcher.onSearchRequested()
                        }
                    }
                }
            }
            "google_page" -> openGoogleNow()
            "sesame_search" -> openSesameSearch()
            "google_search" -> {
                try {
                    // The search activity is targeted by a fixed package and class name; if it is
                    // missing, ActivityNotFoundException is swallowed and the action still returns
                    // true.
                    val gsaIntent = Intent("android.intent.action.WEB_SEARCH")
                    gsaIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.googlequicksearchbox.SearchActivity")
                    ContextComponent.getInstanceNoCreate().launcher?.startActivity(gsaIntent)
                } catch (ignored: ActivityNotFoundException) {
                }
            }
            "qs_pulldown" -> {
                val launcher = ContextComponent.getInstanceNoCreate().launcher
                if (launcher != null) {
                    try {
                        // expandNotificationsPanel is looked up and invoked reflectively on the
                        // "statusbar" system service; any exception along the way is ignored.
                        val statusBarManager = Class.forName("android.app.StatusBarManager")
                        val expand = statusBarManager.getMethod("expandNotificationsPanel")
                        expand.invoke(launcher.getSystemService("statusbar"))
                    } catch (ignored: Exception) {
                    }
                }
            }
            "qs_expand" -> {
                val launcher = ContextComponent.getInstanceNoCreate().launcher
                if (launcher != null) {
                    try {
                        // Same reflective path as qs_pulldown, but expandSettingsPanel opens the
                        // full quick settings panel.
                        val statusBarManager = Class.forName("android.app.StatusBarManager")
                        val expand = statusBarManager.getMethod("expandSettingsPanel")
                        expand.invoke(launcher.getSystemService("statusbar"))
                    } catch (ignored: Exception) {
                    }
                }
            }
            "default_page" -> ContextComponent.getInstanceNoCreate().launcher?.workspace?.goToDefaultScreen()
            "hide_content" -> {
                val launcher = ContextComponent.getInstanceNoCreate().launcher
                if (launcher != null) {
                    val workspace = launcher.workspace
                    // Toggles the content of every page; only the current page is animated
                    for (i in 0 until workspace.childCount) {
                        val page = workspace.getChildAt(i) as CellLayout
                        val withPosition = workspace.currentPage == i
                        val content = page.contents
                        // A page counts as shown when it is visible with non-zero alpha. A shown
                        // page that is mid-fade, such as one at alpha 0.5, fails the inner alpha
                        // == 1 check and is left untouched.
                        if (content.visibility == View.VISIBLE && content.alpha != 0f) {
                            if (content.visibility == View.VISIBLE && content.alpha == 1f) {
                                if (withPosition) {
                                    content.animate()
                                            .alpha(0f)
                                            .withEndAction {
                                                // These run only when the fade ends, so the current
                                                // page becomes GONE and writes contentHidden later
                                                // than the other pages, which change at once.
                                                content.alpha = 0f
                                                content.visibility = View.GONE
                                                workspace.contentHidden = false
                                            }
                                            .start()
                                } else {
                                    content.alpha = 0f
                                    content.visibility = View.GONE
                                    workspace.contentHidden = false
                                }
                            }
                        } else {
                            // Pages that are not visible or are fully transparent are revealed;
                            // only the current page fades from 0 to 1.
                            workspace.contentHidden = true
                            content.visibility = View.VISIBLE
                            if (withPosition) {
                                content.alpha = 0f
                                content.animate().alpha(1f).start()
                            } else {
                                content.alpha = 1f
                            }
                        }
                    }
                }
            }
            "assistant" -> SearchLauncher.launchSearch(context)
            "lock_screen" -> lockScreen(context)
            "show_recent_apps" -> {
                // Recents needs the accessibility service. If it is not running, a dialog is shown
                // instead. The instance is read again and may be null if the service stopped,
                // which produces the failure toast.
                if (requestAccessibilityService(context, false)) {
                    val instance = ProjektAccessibilityService.instance
                    if (instance == null) {
                        Toast.makeText(context, R.string.accessibility_service_action_failed_stopped, Toast.LENGTH_SHORT).show()
                    } else {
                        instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS)
                    }
                }
            }
            "show_overview" -> {
                // The long-press point gives the popup position; without it, show_overview does
                // nothing.
                if (longpress != null) {
                    val launcher = ContextComponent.getInstanceNoCreate().launcher
                    if (launcher != null) {
                        BottomSheetUtils.show(launcher)
                        OptionsPopupView.show(launcher, longpress.x, longpress.y)
                    }
                }
            }
            "all_apps" -> if (!titleExists) ContextComponent.getInstanceNoCreate().launcher?.stateManager?.goToState(LauncherState.ALL_APPS)
            else -> return false
        }
        // Haptic feedback after a handled action, unless the caller asked to skip it
        if (!keep && App.ServiceLocatorKt.getDefaultPrefs().getBoolean("gesture_haptic", false)) {
            // FLAG_IGNORE_VIEW_SETTING makes the feedback play even if the workspace view has
            // haptic feedback disabled.
            ContextComponent.getInstanceNoCreate().launcher.workspace.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING)
        }
        return true
    }

    /**
     * performAction for Java callers that pass Kotlin's default-argument mask: each set bit (4 extras,
     * 8 titleExists, 16 longpress, 32 keep) gives that argument its default instead of the one passed.
     */
    @JvmStatic
    fun launchAction(context: Context, action: String, extras: String?, titleExists: Boolean, longpress: PointF?, keep: Boolean, defaults: Int): Boolean =
        performAction(context, action,
            if ((defaults and 4) != 0) null else extras,
            if ((defaults and 8) != 0) false else titleExists,
            if ((defaults and 16) != 0) null else longpress,
            if ((defaults and 32) != 0) false else keep)

    /**
     * Returns true at once when the service instance exists. Otherwise it shows an explanatory
     * dialog and returns false, so the caller skips its action this time. With iskeyKombination
     * false, the dialog context is wrapped in a light or dark Material theme chosen from
     * ThemeHelper; with true, the context is used unwrapped.
     */
    fun requestAccessibilityService(context: Context, iskeyKombination: Boolean): Boolean {
        if (ProjektAccessibilityService.instance != null) return true
        var actContext = context
        if (!iskeyKombination) {
            val style = when (ThemeHelper.getThemeId(context)) {
                ThemeHelper.THEME_LIGHT -> R.style.Theme_MaterialComponents_Light
                else -> R.style.Theme_MaterialComponents
            }
            actContext = ContextThemeWrapper(actContext, style)
        }

        AlertDialog.Builder(actContext).apply {
            setTitle(R.string.gesture_action_lock_screen_admin)
            setMessage(R.string.accessibility_service_rationale_message)
            setNegativeButton(android.R.string.cancel, null)
            // The settings screen is started from the original context, not the themed wrapper.
            setPositiveButton(android.R.string.ok, DialogInterface.OnClickListener { _, _ ->
                context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            })
        }.show()
        return false
    }

    fun lockScreen(context: Context) {
        when (App.ServiceLocatorKt.getPrefsManager().screenLockMode) {
            // lockNow runs only when the admin is already active; the first call only requests
            // activation.
            LockScreenMethod.DEVICE_ADMIN -> if (requestDeviceAdmin(context)) {
                context.getSystemService(DevicePolicyManager::class.java)?.lockNow()
            }
            // GLOBAL_ACTION_LOCK_SCREEN exists only from Android P, so on older releases this mode
            // does nothing.
            LockScreenMethod.ACCESSIBILITY -> if (Utilities.ATLEAST_P && requestAccessibilityService(context, false)) {
                val instance = ProjektAccessibilityService.instance
                // success stays false when the service instance vanished after the permission
                // check, which triggers the toast.
                var success = false
                if (instance != null) {
                    instance.performGlobalAction(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN)
                    success = true
                }
                if (!success) {
                    Toast.makeText(context, R.string.accessibility_service_action_failed_stopped, Toast.LENGTH_SHORT).show()
                }
            }
            LockScreenMethod.SCREEN_OFF -> {
                // ScreenLockManager is initialised with the current launcher before every use; if
                // its controller is null, nothing happens.
                ScreenLockManager.init(ContextComponent.getInstanceNoCreate().launcher)
                ScreenLockManager.controller?.lockScreen()
            }
        }
    }

    fun openGoogleNow() {
        val launcher = ContextComponent.getInstanceNoCreate().launcher
        // The overlay is opened only when the workspace is not in a transition; a RemoteException
        // from the overlay call is ignored.
        if (launcher != null && launcher.workspace != null && !launcher.workspace.isInTransition) {
            val overlay = launcher.workspace.launcherOverlay
            if (overlay != null) {
                try {
                    overlay.openOverlay(1)
                } catch (ignored: RemoteException) {
                }
            }
        }
    }

    @JvmStatic
    fun openSesameSearch() {
        try {
            // The search is addressed by an explicit action and package; if the app is not
            // installed, the exception is swallowed.
            val startingIntent = Intent("ninja.sesame.app.action.OPEN_SEARCH")
            startingIntent.setPackage("ninja.sesame.app.edge")
            ContextComponent.getInstanceNoCreate().launcher?.startActivity(startingIntent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun launchIntent(context: Context, intent: Intent) {
        // The flag is added to the caller's own intent object.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The component comes from the intent if present, otherwise from resolving it. The !!
        // assumes resolution succeeds, which custom_shortcut checks in advance. launchComponent
        // receives the component plus a callback that actually starts the intent.
        val componentName = intent.component
                ?: context.packageManager.resolveActivity(intent, 0)!!.componentInfo.let { ComponentName(it.packageName, it.name) }
        Launcher.getLauncher(context).launchComponent(componentName) { context.startActivity(intent) }
    }

    /**
     * Returns true only when DeviceAdminHandler is an active device admin. Otherwise it opens the
     * system add-admin screen, with an explanation that has the app name formatted into it, and
     * returns false, so locking needs a later call once admin is granted.
     */
    fun requestDeviceAdmin(activity: Context): Boolean {
        val dpm = activity.getSystemService(DevicePolicyManager::class.java)!!
        val componentName = ComponentName(activity, GesturesFragment.DeviceAdminHandler::class.java)
        if (!dpm.isAdminActive(componentName)) {
            val intent = Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, componentName)
            intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, String.format(activity.getString(R.string.device_admin_request_desc), activity.getString(R.string.app_name)))
            activity.startActivity(intent)
            return false
        }
        return true
    }
}
