/*
 * Fills an optional text view in a ColorPickerDialog, or hides the view. Explicit text wins, then
 * the given string resource, then the default resource, with an ID of 0 counted as absent.
 */
package com.android.launcher3

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible

object TextViewUtils {
    /** Shows [text] (or the given string resource) in [view] and its parent, or hides [view] when there is none. */
    fun ColorPickerDialog.setTextOrHide(
        view: TextView,
        @StringRes stringRes: Int? = null,
        text: CharSequence? = null,
        @StringRes defaultStringRes: Int = 0,
        typeface: Typeface?,
        @AttrRes colorAttr: Int? = null
    ) {
        val ctx = context
        val strRes = stringRes ?: defaultStringRes
        // For example, null text, a null resource and the default 0 leave txt null, so only the
        // view is hidden.
        val txt = text ?: strRes.takeIf { it != 0 }?.let { ctx.resources.getText(it) }

        if (txt != null) {
            (view.parent as View).visibility = View.VISIBLE
            view.isVisible = true
            view.text = txt

            typeface?.let { view.typeface = it }

            colorAttr?.let {
                val color = getColorEngineAccentColor(ctx, attr = it)
                // A color of 0 is skipped, so the view keeps its current text color.
                if (color != 0) view.setTextColor(color)
            }
        } else {
            // Only the view is hidden here, and its parent's visibility is left unchanged.
            view.isGone = true
        }
    }
}
