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

import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference

import com.android.launcher3.ActivityThemeHelper
import com.android.launcher3.AlertDialogBuilder
import com.android.launcher3.CancelClickListener
import com.android.launcher3.ChildViews
import com.android.launcher3.ClickActionHandler
import com.android.launcher3.ClickDispatcher
import com.android.launcher3.ClickHandler2
import com.android.launcher3.ConfigIntegrationDirections
import com.android.launcher3.ContextComponent
import com.android.launcher3.DialogClickListener2
import com.android.launcher3.DismissListenerAdapter
import com.android.launcher3.MainActivity
import com.android.launcher3.PositiveDismissListener
import com.android.launcher3.LocalBroadcastManager
import com.android.launcher3.SettingsBackClickListener
import com.android.launcher3.StringDecoder
import com.android.launcher3.TitleLongClickListener
import com.android.launcher3.TitleUpdateListener
import com.android.launcher3.ToolbarThemer

import java.util.ArrayList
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

class SettingsActivity : MainActivity(), SharedPreferences.OnSharedPreferenceChangeListener {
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
    var actionBarHelper: ActivityThemeHelper? = null

    override fun onCreate(saved: Bundle?) {
        val manager = ContextComponent.getInstance()
        val appState = manager?.launcherAppState

        // Without launcher state, the saved bundle is dropped so that super.onCreate does not
        // restore fragments that depend on that state.
        val isInvalidInstance = (manager == null) || appState == null || appState.deviceProfile == null
        super.onCreate(if (isInvalidInstance) null else saved)

        // Not a valid instance, restart the home activity
        if (isInvalidInstance) {
            startActivity(Intent(this, ProjektLauncher::class.java))
            finish()
            return
        }

        // Set up the activity theme.
        val themeHelper = ActivityThemeHelper(this)
        themeHelper.applyActivityTheme()
        themeHelper.applySystemBarTheme()
        themeHelper.makeLayoutFullscreen()
        actionBarHelper = themeHelper

        // Setup the layout.
        setContentView(R.layout.settings_activity)

        val settings = App.instance.settings

        // Show the purchase verified dialog once.
        if (settings.prefs.getBoolean(StringDecoder.decode(-6836094435289L), false) &&
            !settings.prefs.getBoolean(StringDecoder.decode(-7055137767385L), false)) {
            val preferences = settings.prefs
            val editor = preferences.edit()
            editor.putBoolean(StringDecoder.decode(-7196871688153L), true)
            editor.commit()
            AlertDialogBuilder(this)
                .setTitle(R.string.pro_purchase_verified)
                .setMessage(R.string.pro_purchase_verified_message)
                .setPositiveButton(R.string.ok, DialogClickListener2(2, this))
                .setNegativeButton(R.string.later, DismissListenerAdapter(1))
                .show()
        }

        // Show the verification error dialog
        if (settings.prefs.getBoolean(StringDecoder.decode(-7282771034073L), false)) {
            // Each error flag is cleared before its dialog is built, so it is shown once per flag
            // set. Since the dialog is not cancelable, it can only be closed with its button.
            settings.setVerificationError(false)
            AlertDialogBuilder(this)
                .setTitle(R.string.plus_verification_error_title)
                .setMessage(R.string.plus_verification_error_message)
                .setPositiveButton(R.string.retry, CancelClickListener(3))
                .apply { params.cancelable = false }
                .show()
        }

        // Show the verification failed dialog
        if (settings.prefs.getBoolean(StringDecoder.decode(-7587713712089L), false)) {
            settings.setVerificationFailed(false)
            AlertDialogBuilder(this)
                .setTitle(R.string.plus_verification_failed_title)
                .setMessage(R.string.plus_verification_failed_message)
                .setPositiveButton(R.string.ok, PositiveDismissListener(2))
                .apply { params.cancelable = false }
                .show()
        }

        // A cast with as throws if the fragment is absent or is not a NavHostFragment.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // Initialize custom toolbar.
        val host = resetScreenHost
        if (host != null) {
            ToolbarThemer.applyTheme(this, resetScreenHost)
            val toolbarView = LayoutInflater.from(this)
                .inflate(R.layout.settings_toolbar, findViewById<ViewGroup>(R.id.action_bar_container), false)
            // Look up the toolbar's required views; the first missing one is reported by its ID.
            var missingId = R.id.back
            // Each lookup sets missingId before the next one runs, so after a false return it
            // still holds the ID of the view that was null.
            val bound = run bind@{
                val back = ChildViews.find(toolbarView, R.id.back) as ImageView? ?: return@bind false
                missingId = R.id.save
                val save = ChildViews.find(toolbarView, R.id.save) as ImageView? ?: return@bind false
                missingId = R.id.search
                val search = ChildViews.find(toolbarView, R.id.search) as ImageView? ?: return@bind false
                missingId = R.id.subtitle
                ChildViews.find(toolbarView, R.id.subtitle) as TextView? ?: return@bind false
                missingId = R.id.title
                val titleView = ChildViews.find(toolbarView, R.id.title) as TextSwitcher? ?: return@bind false
                missingId = R.id.title_container
                ChildViews.find(toolbarView, R.id.title_container) as LinearLayout? ?: return@bind false
                // The root of the inflated layout must be a LinearLayout, or this cast throws
                // ClassCastException instead of the NullPointerException below.
                val title = toolbarView as LinearLayout
                // Reset toolbar
                host.resetToolbar()
                // Add to toolbar
                host.setCustomView(title)
                titleView.setOnLongClickListener(TitleLongClickListener(this@SettingsActivity))
                back.setOnClickListener(SettingsBackClickListener(this, 0))
                save.setOnClickListener(ClickHandler2(5, this))
                search.setOnClickListener(ClickActionHandler(1, this, navHostFragment))

                // Update the toolbar whenever the nav destination changes.
                with(navHostFragment.navController) {
                    val listener = TitleUpdateListener(this@SettingsActivity, titleView)
                    // Adding straight to the listener list does not fire the listener, so the
                    // current destination is passed to it by hand. An empty back queue means there
                    // is no destination yet, and the title stays as inflated.
                    onDestinationChangedListeners.add(listener)
                    // Apply the current destination's title
                    if (!backQueue.isEmpty()) {
                        listener.onDestinationChanged(
                            this,
                            backQueue.last().destination,
                        )
                    }
                }
                true
            }
            if (!bound) {
                val resourceName = toolbarView.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }

        // Handle config integration. This should take priority before other actions.
        intent?.let {
            // The third-party action is checked first, so an intent that also carries
            // launch_widgets_fragment opens only the config screen.
            if ("ninja.sesame.app.action.CONFIG_INTEGRATION" == it.action) {
                // Invoked via 3rd party, requesting config interface
                val action = ConfigIntegrationDirections()
                // first_run is false when the extra is absent.
                action.arguments.put("first_run", it.getBooleanExtra("first_run", false))
                navHostFragment.navController.navigate(action)
            } else if (it.getBooleanExtra("launch_widgets_fragment", false)) {
                // Go straight to the widgets fragment
                navHostFragment.navController.navigate(R.id.action_homeFragment_to_widgetFragment, null)
            }
        }

        // Ignore preference changes.
        ProjektLauncher.ignorePrefChanges = true

        // Register the reload activity receiver.
        val registry = LocalBroadcastManager.getInstance(this@SettingsActivity)
        val receiver = reloadReceiver
        val filter = IntentFilter("projekt.launcher.activity.action.RELOAD")
        // This locks the same map as onDestroy, so registering and unregistering cannot
        // interleave.
        synchronized(registry.receivers) {
            val record = LocalBroadcastManager.ReceiverRecord(receiver, filter)
            var records: ArrayList<LocalBroadcastManager.ReceiverRecord>? = registry.receivers[receiver]
            if (records == null) {
                // A capacity of 1 is enough because each receiver and action normally holds one
                // record.
                records = ArrayList(1)
                registry.receivers[receiver] = records
            }
            records.add(record)
            // Each action in the filter gets its own entry pointing at the same record. This
            // filter holds only the RELOAD action, which must match the check in reloadReceiver.
            for (i in 0 until filter.countActions()) {
                val action = filter.getAction(i)
                var actionRecords: ArrayList<LocalBroadcastManager.ReceiverRecord>? = registry.actions[action]
                if (actionRecords == null) {
                    actionRecords = ArrayList(1)
                    registry.actions[action] = actionRecords
                }
                actionRecords.add(record)
            }
        }
    }

    override fun onDestroy() {
        // The map lives in the companion object, so it is cleared for every instance, not only
        // this one.
        preferenceIndices.clear()
        // Unregister the reload activity receiver.
        val registry = LocalBroadcastManager.getInstance(this@SettingsActivity)
        val receiver = reloadReceiver
        synchronized(registry.receivers) {
            val records = registry.receivers.remove(receiver)
            if (records != null) {
                // Records are marked dead as they are removed.
                for (i in records.size - 1 downTo 0) {
                    val record = records[i]
                    record.dead = true
                    for (j in 0 until record.filter.countActions()) {
                        val action = record.filter.getAction(j)
                        val actionRecords = registry.actions[action]
                        if (actionRecords != null) {
                            // Walking backwards lets removeAt(k) run without shifting the indices
                            // that are still to be visited.
                            for (k in actionRecords.size - 1 downTo 0) {
                                val actionRecord = actionRecords[k]
                                if (actionRecord.receiver === receiver) {
                                    actionRecord.dead = true
                                    actionRecords.removeAt(k)
                                }
                            }
                            // Empty lists are dropped, so the actions map keeps no keys without
                            // records.
                            if (actionRecords.size <= 0) {
                                registry.actions.remove(action)
                            }
                        }
                    }
                }
            }
        }
        // The receiver is unregistered before the activity is torn down.
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // Not a valid instance, restart the home activity
        val manager: ContextComponent? = ContextComponent.getInstance()
        // This repeats the onCreate check on every resume. cxt is non-null only when the launcher
        // state is missing.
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
        App.instance.prefsManager.registerListener(this)
    }

    fun setSaveClickListener(listener: ClickDispatcher?) {
        val host = resetScreenHost
        val saveView = host?.hostView?.findViewById<ImageView>(R.id.save)

        // A null listener restores a SettingsBackClickListener instead of leaving the save view
        // without a click handler.
        if (listener == null) {
            saveView?.setOnClickListener(SettingsBackClickListener(this, 1))
            return
        }

        saveView?.setOnClickListener(listener)
    }

    fun showSearchButton() {
        val host = resetScreenHost
        if (host != null) {
            val saveView = host.hostView.findViewById<ImageView>(R.id.save)
            // show search view and hide save view
            host.hostView.findViewById<ImageView>(R.id.search).visibility = View.VISIBLE
            // INVISIBLE keeps the save button's space, so the toolbar layout does not shift when
            // the two buttons swap.
            saveView.visibility = View.INVISIBLE
        }
    }

    fun showSaveButton(isSearchActionAvailable: Boolean) {
        val host = resetScreenHost
        if (host != null) {
            val saveView = host.hostView.findViewById<ImageView>(R.id.save)

            //hide the search button, keeping its space only if the current fragment supports searching preferences
            host.hostView.findViewById<ImageView>(R.id.search).visibility =
                if (isSearchActionAvailable) View.INVISIBLE else View.GONE

            // show save view
            saveView.visibility = View.VISIBLE
        }
    }

    override fun onPause() {
        super.onPause()
        // When the activity was opened straight to the widgets screen, leaving it finishes this
        // activity and those below it with the same affinity in the task, rather than leaving the
        // settings stack behind.
        if (intent != null && intent.getBooleanExtra(
                "launch_widgets_fragment",
                false,
            )
        ) {
            finishAffinity()
        }
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        // Update this activity when these prefs change
        val shouldRestart = key == "pref_launcher_accent_color" || key == "pref_launcher_monet"
        if (shouldRestart) {
            recreate()
        }
    }

    companion object {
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
        @JvmField
        val preferenceIndices: LinkedHashMap<Preference, Int> = LinkedHashMap<Preference, Int>()
    }
}
