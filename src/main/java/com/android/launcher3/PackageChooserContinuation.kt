/*
 * Reads a package name from the preference's extras and builds an app list adapter on
 * Dispatchers.Default. It then shows a dialog whose picks go to a listener given the adapter,
 * preference and package name.
 */
package com.android.launcher3

import android.content.pm.LauncherActivityInfo
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.fragments.behaviour.GesturesFragment

suspend fun PackageChooserContinuation(
    preference: ListPreference,
    fragment: GesturesFragment
) {
    // With no package extra, no dialog is shown.
    val packageName = preference.extras.getString("action_package") ?: return
    val adapter = withContext(Dispatchers.Default) {
        @Suppress("UNCHECKED_CAST")
        val activities = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(fragment.requireContext()) as List<LauncherActivityInfo>
        AppListAdapter(fragment.requireContext(), activities, packageName, true)
    }

    AlertDialog.Builder(fragment.requireContext()).apply {
        setAdapter(adapter, PackageChooserListener(adapter, preference, packageName))
        show()
    }
}
