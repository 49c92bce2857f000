package com.android.launcher3

import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import projekt.launcher.fragments.behaviour.GesturesFragment

/**
 * Shows the apps' shortcut-creating activities for a gesture preference; the picked one is
 * started through the fragment's activity launcher, whose result stores the shortcut.
 */
suspend fun ShortcutChooserContinuation(
    preference: ListPreference,
    fragment: GesturesFragment
) {
    // Querying and sorting the shortcut activities is done off the main thread.
    val adapter = withContext(Dispatchers.Default) {
        ShortcutCreatorAdapter(fragment.requireContext())
    }

    AlertDialog.Builder(fragment.requireContext()).apply {
        setAdapter(adapter, DialogClickListener(adapter, fragment, preference, 1))
        show()
    }
}
