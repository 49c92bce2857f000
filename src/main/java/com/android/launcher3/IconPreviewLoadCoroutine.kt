/*
 * Loads a row of app icon previews for an IconPreviewPreference and shows a progress bar while it
 * works. The apps are chosen on Dispatchers.Default and stored in the preference's pendingPreviews
 * list, so later loads reuse them unless reload is set. Each icon's size comes from the launcher's
 * device profile, and it is styled according to the preference's PreviewStyle. When the container
 * already holds icons, each old icon fades out before its replacement is added and fades in.
 */
package com.android.launcher3

import android.content.pm.LauncherActivityInfo
import android.os.Process
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.android.launcher3.CaseRunnable as IconAnimationRunnable
import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.preferences.IconPreviewPreference
import projekt.launcher.preferences.IconPreviewPreference.PreviewStyle

class IconPreviewLoadCoroutine(
    private val progressBar: ProgressBar,
    private val preference: IconPreviewPreference,
    private val iconContainer: LinearLayout,
    private val reload: Boolean
) {
    // Picks four distinct random apps in the background, then shows as many as fit in the row
    suspend fun load() {
        // Set before the background work starts and hidden only after the icons have been added
        // and their fades have started.
        progressBar.visibility = View.VISIBLE
        withContext(Dispatchers.Default) {
            val pendingPreviews = preference.pendingPreviews
            // pendingPreviews belongs to the preference and so outlives this object; a new set is
            // picked only when reload is requested or nothing was picked yet.
            if (reload || pendingPreviews.isEmpty()) {
                pendingPreviews.clear()
                val iconCache = ContextComponent.getInstance().iconCacheStore
                val previews = mutableListOf<Int>()
                repeat(4) {
                    var apps: List<LauncherActivityInfo>
                    var idx: Int
                    // The app list is read again on every try, and an index is drawn again until
                    // it differs from the ones already taken.
                    do {
                        apps = preference.previewIcons
                        idx = (0 until apps.size).random()
                    } while (idx in previews)
                    val info = apps[idx]
                    val item = ComponentItemInfo(preference.context, info, Process.myUserHandle()).apply {
                        iconBitmap = iconCache.getEntry(info).icon
                        title = info.label
                    }
                    previews += idx
                    pendingPreviews += item
                }
            }
        }
        val contextComponent = ContextComponent.getInstance()
        val profile = contextComponent.launcherAppState.deviceProfile
        val width = profile.cellWidth
        val padding = profile.iconPadding
        // The cell width plus the icon padding on both sides, e.g. 80 + 8 * 2 = 96.
        val currentCellWidth = width + padding * 2
        // With a scale of 2 the icon takes the whole padded cell width (2 / 2 * 96 = 96); with a
        // scale of 1 it takes half (48).
        val iconWidth = preference.cellHeightScale / 2 * currentCellWidth
        // The ALL_APPS style uses the profile's cell height; every other style makes the icon as
        // tall as the padded cell is wide.
        val iconHeight = when (preference.previewStyle) {
            PreviewStyle.ALL_APPS -> profile.cellHeight
            else -> currentCellWidth
        }
        val inflater = LayoutInflater.from(contextComponent.context)
        (iconContainer.parent as View).measuredWidth.let { availableWidth ->
            preference.pendingPreviews.forEachIndexed { index, info ->
                if (((index + 1) * iconWidth) > availableWidth) return@let
                val newIcon = (inflater.inflate(
                    R.layout.icon_preview_icon,
                    iconContainer,
                    false
                ) as BubbleTextView).apply {
                    gravity = Gravity.CENTER
                    // Only the top padding is replaced, with the profile's icon padding.
                    setPadding(paddingLeft, padding, paddingRight, paddingBottom)
                    layoutParams = LinearLayout.LayoutParams(iconWidth.toInt(), iconHeight)
                    // Starts invisible so that the animator below can fade it in.
                    alpha = 0F
                    applyItemInfo(info)
                    when (preference.previewStyle) {
                        // Each style sets its own fields and then calls onSharedPreferenceChanged
                        // with that style's text colour or folder key.
                        PreviewStyle.DOCK -> {
                            // dock container
                            (tag as ItemInfo?)?.container = -101L
                            onSharedPreferenceChanged(
                                App.ServiceLocatorKt.getDefaultPrefs(),
                                "pref_enable_custom_dock_icon_text_color"
                            )
                        }
                        PreviewStyle.ALL_APPS -> {
                            customIconTextColorEnabled = true
                            onSharedPreferenceChanged(
                                App.ServiceLocatorKt.getDefaultPrefs(),
                                "pref_enable_custom_icon_text_color"
                            )
                        }
                        PreviewStyle.DESKTOP -> {
                            // workspace container
                            (tag as ItemInfo?)?.container = -100L
                            onSharedPreferenceChanged(
                                App.ServiceLocatorKt.getDefaultPrefs(),
                                "pref_enable_custom_workspace_icon_text_color"
                            )
                        }
                        PreviewStyle.FOLDER -> {
                            folderTweaksEnabled = true
                            onSharedPreferenceChanged(
                                App.ServiceLocatorKt.getDefaultPrefs(),
                                "pref_enable_custom_folder_tweaks"
                            )
                        }
                    }
                }
                // On a reload the icon at the same index fades out first, and its end action
                // passes the container, the old icon and the add-and-fade-in lambda to
                // IconAnimationRunnable.
                val animator = if (iconContainer.childCount > 0) {
                    val newIconRunnable = {
                        iconContainer.addView(newIcon)
                        newIcon.animate().alpha(1F).setDuration(250L).start()
                    }
                    val oldIcon = iconContainer.getChildAt(index)
                    // When there are more new icons than old ones, the extra icons are added and
                    // faded in at once; the early return skips animator.start() because the lambda
                    // has already started its own animation.
                    if (oldIcon == null) {
                        newIconRunnable()
                        return@forEachIndexed
                    }
                    oldIcon.animate().alpha(0F).setDuration(250L)
                        .withEndAction(IconAnimationRunnable(iconContainer, oldIcon, newIconRunnable, 3))
                } else {
                    // On the first load there is nothing to replace, so the icon is added at once
                    // and its fade-in is started below.
                    iconContainer.addView(newIcon)
                    newIcon.animate().alpha(1F).setDuration(250L)
                }
                animator.start()
            }
        }
        // Hidden without waiting for the 250 ms fades to finish.
        progressBar.visibility = View.GONE
    }
}
