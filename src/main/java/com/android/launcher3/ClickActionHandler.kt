/*
 * Routes one click to one of four actions chosen by the integer mode, and casts the stored
 * activity and payload to the types that action needs. Mode 0 launches an item from the clicked
 * view and logs the click, mode 1 preloads the settings fragments once and then opens search, and
 * mode 2 lists application labels in a dialog. Any other mode starts a restore from a backup
 * directory. The casts are not checked against the mode, so a mismatched pairing throws
 * ClassCastException on click.
 */
package com.android.launcher3

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.ProjektLauncher
import projekt.launcher.R
import projekt.launcher.activities.SettingsActivity
import projekt.launcher.activities.backupreset.BackupResetActivity
import projekt.launcher.activities.backupreset.showRestoreProgress

class ClickActionHandler(
        @JvmField val mode: Int,
        @JvmField val activity: Activity,
        @JvmField val payload: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val callback = activity as Launcher
                // The nullable cast lets a null payload reach the launch helper.
                val itemInfo = payload as ItemInfo?
                val viewBounds = callback.getViewBounds(v)
                // The bounds and the launch options are both taken from the same clicked view
                // before the launch starts.
                val launchOptions = callback.getActivityLaunchOptionsAsBundle(v)
                AppLaunchHelper(callback).launchFromView(
                        itemInfo,
                        viewBounds,
                        launchOptions
                )
                callback.userEventDispatcher.logUserEvent(
                        v, 0, 7,
                        -1
                )
            }
            1 -> {
                val act = activity as SettingsActivity
                val navHostFragment = payload as NavHostFragment
                // Adds every settings fragment once, before the first navigation
                if (ProjektLauncher.shouldPreloadFragments) {
                    // The flag is cleared before the try, so a failed instantiation does not cause
                    // a retry on a later click.
                    ProjektLauncher.shouldPreloadFragments = false
                    try {
                        val handler = Handler(Looper.getMainLooper())
                        val bundle = Bundle()
                        bundle.putBoolean("key_preference_load_start", true)
                        val fragmentClasses = SettingsActivity.fragmentClasses
                        // This reads indices 0 to 14, so fragmentClasses needs at least 15
                        // entries.
                        for (i in 0 until 15) {
                            // A reflective failure is caught below and ends the loop, and
                            // fragments added before it stay in the manager.
                            val fragment = fragmentClasses[i].newInstance() as Fragment
                            val name = fragment.javaClass.name
                            // All fragments share this one Bundle instance.
                            fragment.arguments = bundle
                            // Each fragment is added without a container and is tagged with its
                            // class name.
                            act.supportFragmentManager.beginTransaction()
                                    .add(fragment, name)
                                    .commit()
                            handler.post(TaskRunnable2(act, 10, fragment))
                        }
                    } catch (e: InstantiationException) {
                        Log.e("SettingsActivity", "failed to load fragment", e)
                    } catch (e: IllegalAccessException) {
                        Log.e("SettingsActivity", "failed to load fragment", e)
                    }
                }
                // Navigation runs on every click, whether or not the preload ran.
                navHostFragment.navController.navigate(R.id.searchFragment, null)
                act.showToolbar(false)
            }
            2 -> {
                val activity = activity as BackupResetActivity
                val entries = payload as List<*>

                val dialogBuilder = androidx.appcompat.app.AlertDialog.Builder(activity)
                dialogBuilder.setTitle(R.string.backup_import_dialog_title)
                dialogBuilder.setItems(
                        Array<CharSequence>(entries.size) { activity.packageManager.getApplicationLabel(activity.packageManager.getApplicationInfo(entries[it] as String, 0)) },
                        DialogClickHandler2(entries, 1, activity)
                )

                dialogBuilder.show()
            }
            else -> {
                // This branch handles any mode other than 0, 1 or 2, such as 3 or -1.
                val activity = activity as BackupResetActivity
                val backupDir = payload as DocumentFile

                // Needs a non-null view. The launch is tied to the activity's lifecycle scope, so
                // it is cancelled when the activity is destroyed.
                // The progress dialog is made on the main thread; showRestoreProgress moves the
                // restore itself to IO.
                activity.lifecycleScope.launch(
                        Dispatchers.Main,
                        block = { showRestoreProgress(v!!, activity, backupDir) }
                )
            }
        }
    }
}
