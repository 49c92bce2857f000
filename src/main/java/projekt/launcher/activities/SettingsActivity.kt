/*
 * Hosts the launcher's settings screens in one activity whose NavHostFragment switches between
 * preference fragments. onCreate first checks that the shared launcher state and device profile
 * exist; if not, it opens the home activity and finishes, and onResume repeats that check.
 * Otherwise it themes the window, installs a custom toolbar whose title follows navigation
 * changes, shows one-shot dialogs driven by boolean flags in the database preferences, and may
 * jump to a destination named by the launching intent. Fragments drive the toolbar's save and
 * search buttons through the public methods, and a local reload broadcast or an accent or monet
 * preference change recreates the activity.
 */
package projekt.launcher.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import com.android.launcher3.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference

import com.android.launcher3.ActivityThemeController
import com.android.launcher3.CancelClickListener
import com.android.launcher3.ClickActionHandler
import com.android.launcher3.ClickDispatcher
import com.android.launcher3.ClickHandler2
import com.android.launcher3.ConfigIntegrationDirections
import com.android.launcher3.ContextComponent
import com.android.launcher3.DialogClickListener
import com.android.launcher3.DialogClickListener2
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.MainActivity
import com.android.launcher3.SettingsBackClickListener
import com.android.launcher3.StringDecoder
import com.android.launcher3.TitleLongClickListener
import com.android.launcher3.TitleUpdateListener

import java.util.LinkedHashMap

import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.fragments.advanced.DebuggingFragment
import projekt.launcher.fragments.advanced.IntegrationsFragment
import projekt.launcher.fragments.behaviour.AnimationsFragment
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.fragments.layout.GridFragment
import projekt.launcher.fragments.layout.InterfaceFragment
import projekt.launcher.fragments.layout.WidgetFragment
import projekt.launcher.fragments.layout.pages.InterfaceDesktopFragment
import projekt.launcher.fragments.layout.pages.InterfaceDockFragment
import projekt.launcher.fragments.layout.pages.InterfaceDrawerFragment
import projekt.launcher.fragments.layout.widgets.Qsb
import projekt.launcher.fragments.layout.widgets.Smartspace
import projekt.launcher.fragments.theming.ColorFragment
import projekt.launcher.fragments.theming.IconographyFragment
import projekt.launcher.fragments.theming.TypographyFragment

/**
 * Implements the shared preference listener so it can be registered in onResume and unregistered
 * in onDestroy; registration goes through the prefs manager, while unregistration calls the prefs
 * object directly.
 */
class SettingsActivity : MainActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Recreates the activity on the reload broadcast; it is registered with the local broadcast
     * manager at the end of a successful onCreate and unregistered in onDestroy.
     */
    private val reloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent
        ) {
            if ("projekt.launcher.activity.action.RELOAD" == intent.action) {
                recreate()
            }
        }
    }
    /**
     * Set only once onCreate has passed its state check; until then it is null, and onResume
     * dereferences it with a non-null assertion.
     */
    var actionBarHelper: ActivityThemeController? = null

    override fun onCreate(saved: Bundle?) {
        val manager = ContextComponent.getInstance()
        val appState = manager?.launcherAppState

        // Super gets the saved bundle only for a usable instance; with missing launcher state or
        // device profile it gets null, so no fragment state is restored into an activity that is
        // about to finish.
        val isInvalidInstance = (manager == null) || appState == null || appState.deviceProfile == null
        super.onCreate(if (isInvalidInstance) null else saved)

        // Not a valid instance, restart the home activity
        if (isInvalidInstance) {
            // Hands control to the home activity; finish and return skip all remaining setup, so
            // actionBarHelper stays null and neither the toolbar nor the reload receiver is set
            // up.
            startActivity(Intent(this, ProjektLauncher::class.java))
            finish()
            return
        }

        // Set up the activity theme.
        val themeHelper = ActivityThemeController(this)
        themeHelper.applyActivityTheme()
        themeHelper.applySystemBarTheme()
        themeHelper.makeLayoutFullscreen()
        actionBarHelper = themeHelper

        // Setup the layout.
        setContentView(R.layout.settings_activity)

        // The licence store's own preferences hold the purchase state flags.
        val settings = App.ServiceLocatorKt.getDatabase().preferences

        // Show the purchase verified dialog once.
        if (settings.getBoolean(StringDecoder.decode(-6836094435289L), false) &&
            !settings.getBoolean(StringDecoder.decode(-7055137767385L), false)) {
            // The flag is written with commit, which is synchronous, so it is stored before the
            // dialog appears, even if the activity is recreated while the dialog is open.
            val preferences = settings
            val editor = preferences.edit()
            editor.putBoolean(StringDecoder.decode(-7196871688153L), true)
            editor.commit()
            AlertDialog.Builder(this)
                .setTitle(R.string.pro_purchase_verified)
                .setMessage(R.string.pro_purchase_verified_message)
                .setPositiveButton(R.string.ok, DialogClickListener2(2, this))
                .setNegativeButton(R.string.later, DialogClickListener(1))
                .show()
        }

        // Show the verification error dialog
        if (settings.getBoolean(StringDecoder.decode(-7282771034073L), false)) {
            // The error flag is cleared before the dialog shows, so one setting of the flag yields
            // one dialog; setCancelable(false) means back or an outside touch cannot dismiss it,
            // only its retry button can.
            settings.edit().putBoolean(StringDecoder.decode(-7282771034073L), false).commit()
            AlertDialog.Builder(this)
                .setTitle(R.string.plus_verification_error_title)
                .setMessage(R.string.plus_verification_error_message)
                .setPositiveButton(R.string.retry, CancelClickListener(3))
                .setCancelable(false)
                .show()
        }

        // Show the verification failed dialog
        if (settings.getBoolean(StringDecoder.decode(-7587713712089L), false)) {
            // Same pattern as the error dialog: the flag is cleared first, then a dialog is shown
            // that can only be closed through its button.
            settings.edit().putBoolean(StringDecoder.decode(-7587713712089L), false).commit()
            AlertDialog.Builder(this)
                .setTitle(R.string.plus_verification_failed_title)
                .setMessage(R.string.plus_verification_failed_message)
                .setPositiveButton(R.string.ok, DialogClickListener(2))
                .setCancelable(false)
                .show()
        }

        // The cast throws if the layout has no NavHostFragment under nav_host_fragment; both the
        // toolbar buttons and the intent handling below use this fragment's controller.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // Initialize custom toolbar.
        val host = supportActionBar
        // With no support action bar the toolbar setup is skipped entirely, and the later toolbar
        // methods then do nothing because they reach the bar through safe calls.
        if (host != null) {
            LauncherUtilsKt.applyToolbarTheme(this, host)
            // Inflated with the container as parent only for layout params and not attached;
            // setCustomView attaches it later.
            val toolbarView = LayoutInflater.from(this)
                .inflate(R.layout.settings_toolbar, findViewById<ViewGroup>(R.id.action_bar_container), false)
            // Look up the toolbar's required views; the first missing one is reported by its ID.
            var missingId = R.id.back
            // The labelled run block returns false at the first missing view, and missingId is
            // updated before each lookup; for example, a layout without R.id.search reports search
            // even though back and save were found.
            val bound = run bind@{
                val back = toolbarView.findViewById<ImageView>(R.id.back) ?: return@bind false
                missingId = R.id.save
                val save = toolbarView.findViewById<ImageView>(R.id.save) ?: return@bind false
                missingId = R.id.search
                val search = toolbarView.findViewById<ImageView>(R.id.search) ?: return@bind false
                missingId = R.id.subtitle
                // Subtitle and title_container are only checked for presence; neither is used
                // afterwards.
                toolbarView.findViewById<TextView>(R.id.subtitle) ?: return@bind false
                missingId = R.id.title
                val titleView = toolbarView.findViewById<TextSwitcher>(R.id.title) ?: return@bind false
                missingId = R.id.title_container
                toolbarView.findViewById<LinearLayout>(R.id.title_container) ?: return@bind false
                // The inflated root itself is cast, so the settings_toolbar layout's root must be
                // a LinearLayout or this throws ClassCastException.
                val title = toolbarView as LinearLayout
                // Reset toolbar: only the custom view is shown
                host.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
                // Add to toolbar
                host.setCustomView(title)
                titleView.setOnLongClickListener(TitleLongClickListener(this@SettingsActivity))
                back.setOnClickListener(SettingsBackClickListener(this, 0))
                // This is only the default save handler; fragments replace it through
                // setSaveClickListener.
                save.setOnClickListener(ClickHandler2(5, this))
                search.setOnClickListener(ClickActionHandler(1, this, navHostFragment))

                // Update the toolbar whenever the nav destination changes.
                with(navHostFragment.navController) {
                    val listener = TitleUpdateListener(this@SettingsActivity, titleView)
                    // Adding the listener also passes it the current destination, if there is one
                    // yet; with none, the title stays as inflated.
                    addOnDestinationChangedListener(listener)
                }
                // Reached only when every required view was found.
                true
            }
            if (!bound) {
                // getResourceName turns the recorded ID into its full package:type/name form for
                // the exception message.
                val resourceName = toolbarView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }

        // Handle config integration. This should take priority before other actions.
        intent?.let {
            // The config integration action from an outside app is tested before the widgets
            // extra, so an intent carrying both opens the integration screen; first_run defaults
            // to false and is passed on as a navigation argument.
            if ("ninja.sesame.app.action.CONFIG_INTEGRATION" == it.action) {
                // Invoked via 3rd party, requesting config interface
                val action = ConfigIntegrationDirections()
                action.arguments.putBoolean("first_run", it.getBooleanExtra("first_run", false))
                navHostFragment.navController.navigate(action)
            } else if (it.getBooleanExtra("launch_widgets_fragment", false)) {
                // Go straight to the widgets fragment
                navHostFragment.navController.navigate(R.id.action_homeFragment_to_widgetFragment, null)
            }
        }

        // Ignore preference changes.
        ProjektLauncher.ignorePrefChanges = true

        // Register the reload activity receiver.
        LocalBroadcastManager.getInstance(this@SettingsActivity)
            .registerReceiver(reloadReceiver, IntentFilter("projekt.launcher.activity.action.RELOAD"))
    }

    /**
     * Resets process-wide state: preferenceIndices is emptied because, being in the companion
     * object, it would otherwise outlive this instance, and ProjektLauncher.shouldPreloadFragments
     * is set back to true.
     */
    override fun onDestroy() {
        preferenceIndices.clear()
        ProjektLauncher.shouldPreloadFragments = true
        // Stop listening for preference changes, so a destroyed instance is not recreated.
        App.ServiceLocatorKt.getPrefsManager().prefs.unregisterOnSharedPreferenceChangeListener(this)
        // Unregister the reload activity receiver.
        LocalBroadcastManager.getInstance(this@SettingsActivity).unregisterReceiver(reloadReceiver)
        // Super is called last, after the listener and the receiver are removed.
        super.onDestroy()
    }

    /**
     * ignorePrefChanges is set to true at the end of onCreate and back to false here, so changes
     * are ignored from creation until the first resume.
     */
    override fun onResume() {
        super.onResume()

        // Not a valid instance, restart the home activity
        val manager: ContextComponent? = ContextComponent.getInstance()
        // cxt is non-null exactly when the manager or its device profile is missing, and it then
        // also serves as the context for the relaunch intent.
        val cxt = if ((manager == null) || manager.launcherAppState?.deviceProfile == null) {
            this
        } else {
            null
        }
        if (cxt != null) {
            startActivity(Intent(cxt, ProjektLauncher::class.java))
            finish()
            return
        }

        // Update theme colors.
        actionBarHelper!!.applySystemBarTheme()

        // Accept preference changes again.
        ProjektLauncher.ignorePrefChanges = false

        // Listen for preference changes
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this)
    }

    /**
     * Passing null restores a SettingsBackClickListener built with 1, where the toolbar's back
     * button uses 0. Without a custom toolbar or save view the call does nothing.
     */
    fun setSaveClickListener(listener: ClickDispatcher?) {
        val host = supportActionBar
        val saveView = host?.customView?.findViewById<ImageView>(R.id.save)

        if (listener == null) {
            saveView?.setOnClickListener(SettingsBackClickListener(this, 1))
            return
        }

        saveView?.setOnClickListener(listener)
    }

    /**
     * Shows or hides the custom toolbar; the search screen hides it so that its own search field
     * takes the action bar.
     */
    fun showToolbar(show: Boolean) {
        supportActionBar?.setDisplayShowCustomEnabled(show)
    }

    /**
     * Search becomes VISIBLE and save INVISIBLE, so save still keeps its space in the toolbar row;
     * this is the counterpart of showSaveButton.
     */
    fun showSearchButton() {
        val hostView = supportActionBar?.customView
        if (hostView != null) {
            val saveView = hostView.findViewById<ImageView>(R.id.save)
            // show search view and hide save view
            hostView.findViewById<ImageView>(R.id.search)?.visibility = View.VISIBLE
            saveView?.visibility = View.INVISIBLE
        }
    }

    /** Hides the save button only; the search button is left as it is. */
    fun hideSaveButton() {
        supportActionBar?.customView?.findViewById<ImageView>(R.id.save)?.visibility = View.INVISIBLE
    }

    /**
     * With isSearchActionAvailable true, the hidden search button keeps its space (INVISIBLE);
     * with false it is GONE, for example showSaveButton(false) collapses search so the row lays
     * out without it.
     */
    fun showSaveButton(isSearchActionAvailable: Boolean) {
        val hostView = supportActionBar?.customView
        if (hostView != null) {
            val saveView = hostView.findViewById<ImageView>(R.id.save)

            //hide the search button, keeping its space only if the current fragment supports searching preferences
            hostView.findViewById<ImageView>(R.id.search)?.visibility =
                if (isSearchActionAvailable) View.INVISIBLE else View.GONE

            // show save view
            saveView?.visibility = View.VISIBLE
        }
    }

    /**
     * When the activity was opened straight to the widgets fragment, leaving it calls
     * finishAffinity, which finishes this activity and the ones below it in the task that share
     * its affinity.
     */
    override fun onPause() {
        super.onPause()
        if (intent != null && intent.getBooleanExtra(
                "launch_widgets_fragment",
                false,
            )
        ) {
            finishAffinity()
        }
    }

    /**
     * Only the accent color and monet keys trigger recreate; a null key, which newer Android
     * versions pass when the preferences are cleared, matches neither.
     */
    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Update this activity when these prefs change
        val shouldRestart = key == "pref_launcher_accent_color" || key == "pref_launcher_monet"
        if (shouldRestart) {
            recreate()
        }
    }

    companion object {
        /**
         * The fifteen preference fragment classes, exposed as a static Java field.
         */
        @JvmField
        val fragmentClasses = arrayOf(
            AnimationsFragment::class.java,
            ColorFragment::class.java,
            DebuggingFragment::class.java,
            InterfaceDesktopFragment::class.java,
            InterfaceDockFragment::class.java,
            InterfaceDrawerFragment::class.java,
            GesturesFragment::class.java,
            GridFragment::class.java,
            IconographyFragment::class.java,
            InterfaceFragment::class.java,
            Qsb::class.java,
            Smartspace::class.java,
            TypographyFragment::class.java,
            WidgetFragment::class.java,
            IntegrationsFragment::class.java)
        /**
         * Maps each Preference to an Int index in insertion order; it is shared by all instances
         * and cleared in onDestroy.
         */
        @JvmField
        val preferenceIndices: LinkedHashMap<Preference, Int> = LinkedHashMap<Preference, Int>()
    }
}
