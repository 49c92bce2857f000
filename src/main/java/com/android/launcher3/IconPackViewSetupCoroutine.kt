package com.android.launcher3

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import projekt.launcher.ProjektLauncher
import projekt.launcher.R

/**
 * Sets up the icon pack panel: builds its adapter inside [withContext],
 * then attaches the adapter to the panel's list and shows the panel.
 */
class IconPackViewSetupCoroutine(private val launcher: ProjektLauncher) {
    suspend fun run() {
        launcher.iconPackPanel.addOnLayoutChangeListener(TranslateOnLayoutListener(launcher))
        // Only the adapter is built on DispatcherHolder2.primary. withContext resumes on the
        // caller's context for the view work below.
        launcher.dashboardView = withContext(Dispatchers.Default) {
            IconPackAdapter(launcher, DelegatingCallback(0, launcher))
        }
        launcher.iconPackPanel.apply {
            findViewById<RecyclerView>(R.id.recycler_view)!!.apply {
                layoutManager = LinearLayoutManager(launcher, LinearLayoutManager.HORIZONTAL, false)
                adapter = launcher.dashboardView
            }

            // The panel is shown last, after the adapter is attached, so it never appears with an
            // unset list.
            visibility = View.VISIBLE // Make icon pack panel visible
        }
    }
}
