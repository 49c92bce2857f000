/*
 * Builds the launcher's top-level settings screen from a preference resource and wires a click
 * action to each entry. Most entries go to a sub-screen through the navigation controller, while
 * Plus, rating, support, backup and set-default launch dialogs, intents or a folder picker. The
 * set-default entry in the "misc" category is shown or removed by refreshHomeCategory, which the
 * refreshCategory override runs. A folder picked for backups goes from the private picker contract
 * through backupLocationLauncher into shared preferences, and then the backup screen opens.
 */
package projekt.launcher.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import com.android.launcher3.LauncherUtilsKt
import com.android.launcher3.MarketConstants
import com.android.launcher3.PreferenceClickHandler
import projekt.launcher.App
import projekt.launcher.BuildConfig
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.activities.backupreset.BackupResetActivity

class HomeFragment : LauncherPreferenceFragment() {

    /**
     * Cast on first use, so the fragment must be attached to a SettingsActivity by then;
     * requireActivity throws when detached, and the cast throws under any other host.
     */
    val settingsActivity by lazy { requireActivity() as SettingsActivity }

    private val packageManager by lazy { settingsActivity.packageManager }

    /**
     * Held as one object so it can be removed from the category and later added back; a lookup
     * after removal would no longer find it. The first access comes in refreshHomeCategory before
     * any removal, which the !! relies on.
     */
    private val setDefaultPreference by lazy { findPreference<Preference>("set_default")!! }

    /**
     * Set once the default home entry has been evaluated.
     */
    var homeCategoryRefreshed = false

    /**
     * Activity result launchers must be registered while the fragment is being constructed, so
     * this cannot move into a lazy or a callback. The chosen folder keeps its read and write
     * grant, its path is stored under "backup_dir" (where the backup code looks it up) and the
     * backup screen opens; a cancelled pick changes nothing.
     */
    @JvmField
    val backupLocationLauncher: ActivityResultLauncher<Uri?> =
        registerForActivityResult(BackupLocationContract()) { uri ->
            if (uri != null) {
                // Keeps access to the folder after restarts. This call works only because the
                // picker intent asks for FLAG_GRANT_PERSISTABLE_URI_PERMISSION.
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // commit writes synchronously, so the path is stored before the backup screen is
                // started on the next line.
                App.ServiceLocatorKt.getPrefsManager().prefs.edit()
                    .putString("backup_dir", uri.path)
                    .commit()
                startActivity(Intent(requireContext(), BackupResetActivity::class.java))
            }
        }

    @Suppress("DEPRECATION")
    private fun refreshHomeCategory() {
        // Set before the lookup, so the flag reads true even when the lookup below fails.
        homeCategoryRefreshed = true
        findPreference<PreferenceCategory>("misc")!!.apply {
            val home = "android.intent.category.HOME"
            val intent = Intent(Intent.ACTION_MAIN)
            intent.addCategory(home)
            // Resolves the current default home activity. With no default chosen, the system
            // chooser resolves instead, and its package is "android".
            val activity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            val defaultHome = activity?.activityInfo?.packageName.orEmpty()
            // Nothing resolved, or this launcher is already the default: the entry is hidden.
            if (defaultHome.isEmpty() || defaultHome == "projekt.launcher") {
                removePreference(setDefaultPreference)
            } else {
                // From here the entry stays visible even when the name lookup below fails.
                addPreference(setDefaultPreference)
                try {
                    val name = packageManager.getApplicationLabel(
                        packageManager
                            .getApplicationInfo(defaultHome, 0)
                    ) as String
                    // Example: with no default chosen the package is "android" and a generic
                    // summary is shown; with another launcher as default, its application label is
                    // shown.
                    setDefaultPreference.summary = if (defaultHome == "android")
                        getString(R.string.home_category_set_default_home_summary) else name
                    setDefaultPreference.setOnPreferenceClickListener {
                        startSetDefaultDialogActivity()
                        true
                    }
                    // Disabled only when BuildConfig.DEBUG is set and the device is below API
                    // 24.
                    setDefaultPreference.isEnabled = !BuildConfig.DEBUG || LauncherUtilsKt.isAtLeastApi24
                } catch (e: PackageManager.NameNotFoundException) {
                    // The entry keeps whatever summary and listener it had before.
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * Keys of entries whose enabled state depends on the Plus check; index 0 is used at the
         * end of onCreatePreferences.
         */
        @JvmField
        val tabKeys = arrayOf(
            "tab_typography"
        )
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Has to run first, because every findPreference below needs the inflated hierarchy, and
        // each !! throws if a key is missing from the XML.
        addPreferencesFromResource(R.xml.home_preferences)

        // Backup & Reset
        findPreference<Preference>("tab_backup_reset")!!.setOnPreferenceClickListener {
            // Without a backup folder it asks for one first, else it opens the backup list.
            PreferenceClickHandler(this, 0).onPreferenceClick(it)
            true
        }

        // Debugging
        findPreference<Preference>("tab_debugging")!!.setOnPreferenceClickListener {
            // Returning true marks the click as handled. Each action id has to be reachable from
            // this destination in the navigation graph, or navigate throws.
            findNavController().navigate(R.id.action_homeFragment_to_debuggingFragment)
            true
        }

        // Integrations
        findPreference<Preference>("tab_integrations")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_integrationsFragment)
            true
        }

        // Animations
        findPreference<Preference>("tab_animations")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_animationsFragment)
            true
        }

        // Gestures
        findPreference<Preference>("tab_gestures")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_gesturesFragment)
            true
        }

        // Grid
        findPreference<Preference>("tab_grid")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_gridFragment)
            true
        }

        // Pages
        findPreference<Preference>("tab_pages")!!.setOnPreferenceClickListener {
            // The pages entry uses the interface action.
            findNavController().navigate(R.id.action_homeFragment_to_interfaceFragment)
            true
        }

        // Widgets
        findPreference<Preference>("tab_widgets")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_widgetFragment)
            true
        }

        // Colors
        findPreference<Preference>("tab_colors")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_colorFragment)
            true
        }

        // Iconography
        findPreference<Preference>("tab_iconography")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_iconographyFragment)
            true
        }

        // Typography
        findPreference<Preference>("tab_typography")!!.setOnPreferenceClickListener {
            findNavController().navigate(R.id.action_homeFragment_to_typographyFragment)
            true
        }

        // Plus: title, summary and action depend on whether the current state matches the plus id
        findPreference<Preference>("get_plus")!!
            .apply {
                // VERSION must parse as an integer, or parseInt throws here. Example: stored 5 and
                // VERSION "5" take the owned branch; stored 0 and VERSION "5" take the offer
                // branch.
                val plusState = LauncherUtilsKt.getStoredVersion()
                val plusId = Integer.parseInt(BuildConfig.VERSION)
                if (plusState == plusId) {
                    // The prefix string is a format taking one argument, which is filled with the
                    // state wording.
                    title = String.format(
                        getString(R.string.home_category_get_plus_prefix),
                        getString(R.string.home_category_have_plus)
                    )
                    summary = context.getString(R.string.home_category_have_plus_summary)
                    // There is no separate about screen for Plus: the entry only shows the state,
                    // and the click is left to the default handling.
                    setOnPreferenceClickListener {
                        false
                    }
                } else {
                    title = String.format(
                        getString(R.string.home_category_get_plus_prefix),
                        getString(R.string.home_category_get_plus_unregistered)
                    )
                    summary = context.getString(R.string.home_category_get_plus_summary)
                    setOnPreferenceClickListener {
                        LauncherUtilsKt.showGetPlusDialog(settingsActivity)
                        true
                    }
                }
            }
        // Passes the same stored-version equality as the Plus block, so the typography entry is
        // judged by the same test.
        LauncherUtilsKt.applyPreferenceEnabledState(
            settingsActivity,
            findPreference<Preference>(tabKeys[0]),
            LauncherUtilsKt.getStoredVersion() == Integer.parseInt(BuildConfig.VERSION)
        )

        // Rate App
        findPreference<Preference>("rate_app")!!.setOnPreferenceClickListener {
            try {
                // When context is null nothing opens, and the click still counts as handled. A
                // non-empty VERSION chooses the MarketConstants package id; otherwise this build's
                // own application id is used.
                context
                    ?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            if (BuildConfig.VERSION.isNotEmpty())
                                Uri.parse(
                                    "market://details?id="
                                            + MarketConstants.PACKAGE_NAME
                                )
                            else
                                Uri.parse(
                                    "market://details?id="
                                            + BuildConfig.APPLICATION_ID
                                )
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
            } catch (e: ActivityNotFoundException) {
                // No store app is installed; nothing to open.
            }
            true
        }

        // Contact Support
        findPreference<Preference>("contact_support")!!.setOnPreferenceClickListener {
            startContactSupportClient()
            true
        }

        // About Launcher
        findPreference<Preference>("about_launcher")!!
            .summary = StringBuilder().append("hundred eighteen")
    }

    private fun startContactSupportClient() {
        // Example subject: the app label followed by " 1.0 build 10" for a version name of 1.0 and
        // a version code of 10.
        val subject = "Support request - " + packageManager.getApplicationLabel(
            packageManager
                .getApplicationInfo(requireContext().packageName, 0)
        ) + " " + BuildConfig.VERSION_NAME + " build " + BuildConfig.VERSION_CODE
        // A non-empty VERSION sends to the first mailbox and puts PLUS_LICENSE_DATA below a
        // separator line in the body. Otherwise the second mailbox receives only the short prompt
        // text.
        if (!BuildConfig.VERSION.isNullOrEmpty()) {
            requireContext().startActivity(
                Intent(
                    Intent.ACTION_SENDTO,
                    Uri.fromParts(
                        "mailto",
                        "plus@launcher.example", null
                    )
                )
                    .putExtra(Intent.EXTRA_SUBJECT, subject)
                    .putExtra(
                        Intent.EXTRA_TEXT,
                        "Enter your message to developer here\n\n-----------------------------" +
                                "\n${BuildConfig.PLUS_LICENSE_DATA}"
                    )
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else requireContext().startActivity(
            Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts(
                    "mailto",
                    "support@launcher.example", null
                )
            )
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(
                    Intent.EXTRA_TEXT,
                    "Enter your message to developers here"
                )
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Refreshes only the home category; the flag it sets shows that the refresh has run.
     */
    override fun refreshCategory() {
        refreshHomeCategory()
    }

    private fun startSetDefaultDialogActivity() {
        // Opens the system screen for choosing the home app. No result comes back, so the entry
        // updates only on the next refreshCategory.
        startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
    }

    /**
     * Builds its own tree-picker intent instead of the parent's, so it can add grant flags and a
     * prompt. The picked tree URI is returned to the launcher callback, or null on cancel.
     */
    private class BackupLocationContract : ActivityResultContracts.OpenDocumentTree() {
        override fun createIntent(context: Context, input: Uri?): Intent {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // EXTRA_INITIAL_URI exists from API 26 (O) onward. A null input leaves the picker at
            // its default location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && input != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, input)
            }
            // The read, write and persistable grants together allow the callback's
            // takePersistableUriPermission for both modes.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            // The prompt extra is added only when isAtLeastApi23 is true, and it uses a literal
            // key string.
            if (LauncherUtilsKt.isAtLeastApi23) {
                intent.putExtra("android.provider.extra.PROMPT", "Select backup location")
            }
            return intent
        }
    }
}
