package com.android.launcher3

import android.content.Context
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BottomSheetIconLoader(
    private val context: Context,
    private val loadingView: View,
    private val actionButton: View?,
    private val iconImage: ImageView,
    private val label: ItemInfo
) {
    /**
     * Shows the loader and dims the action button during processing. Returns the action button, or
     * null when none was given.
     */
    suspend fun load(): View? {
        loadingView.visibility = View.VISIBLE

        // Disable the action button if it's present
        if (actionButton != null) {
            actionButton.alpha = 0.3f // ~30%
            actionButton.isEnabled = false
        }

        // Process the icon bitmap off the main thread
        val proc = IconBitmapProcessor.getInstance(context)
        // The work runs on Dispatchers.Default, and load resumes on the caller's dispatcher, so
        // the view updates below stay on the caller's thread.
        val bitmap = withContext(Dispatchers.Default) {
            proc.createIconBitmap(
                (label as ItemInfoWithIcon).iconBitmap,
                label.itemType == -100,
                false,
                false
            )
        }
        // Recycled only after createIconBitmap has returned its result.
        proc.recycle()

        // Apply the processed bitmap to the icon view
        iconImage.setImageBitmap(bitmap)

        // Once done will hide the loader
        loadingView.visibility = View.GONE

        // Restore the action button
        if (actionButton != null) {
            actionButton.alpha = 1f
            actionButton.isEnabled = true
        }
        return actionButton
    }
}
