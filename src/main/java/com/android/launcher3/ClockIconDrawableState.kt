/*
 * Animates a clock icon by setting drawable levels on its hour, minute and second layers, each
 * shifted by its own offset. layers must be assigned, usually from layerDrawable, before
 * updateLevels can move any hand; copy does this for the new instance.
 */
package com.android.launcher3

import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

import java.util.Calendar

class ClockIconDrawableState {
    @JvmField
    val calendar: Calendar
    @JvmField
    var hourOffset: Int = 0
    @JvmField
    var minuteOffset: Int = 0
    @JvmField
    var secondOffset: Int = 0
    @JvmField
    var scale: Float = 0f
    @JvmField
    var baseDrawable: Drawable? = null
    @JvmField
    var layers: LayerDrawable? = null
    @JvmField
    var hourLayerIndex: Int = 0
    @JvmField
    var minuteLayerIndex: Int = 0
    @JvmField
    var secondLayerIndex: Int = 0

    init {
        calendar = Calendar.getInstance()
    }

    /**
     * Finds the LayerDrawable that holds the hands: the base drawable itself, else the foreground
     * of an AdaptiveIconDrawable (API 26 and up), else the primary drawable of holders[1] of a
     * DynamicAdaptiveIconDrawable. Any other case, including a foreground that is not layered,
     * gives null.
     */
    val layerDrawable: LayerDrawable?
        get() {
            if (baseDrawable is LayerDrawable) {
                return baseDrawable as LayerDrawable
            } else if (LauncherUtilsKt.isAtLeastApi26 && baseDrawable is AdaptiveIconDrawable) {
                val aid = baseDrawable as AdaptiveIconDrawable
                return if (aid.foreground is LayerDrawable) {
                    aid.foreground as LayerDrawable
                } else null
            } else if (baseDrawable is DynamicAdaptiveIconDrawable) {
                val foreground =
                    (baseDrawable as DynamicAdaptiveIconDrawable).state.holders[1].primary
                return if (foreground is LayerDrawable) {
                    foreground
                } else null
            }
            return null
        }

    fun updateLevels(): Boolean {
        var updated = false
        val time = System.currentTimeMillis()
        calendar.timeInMillis = time
        // Each offset winds its hand back modulo the hand's range, and adding 12 keeps the sum
        // non-negative for offsets up to 12. For example, HOUR 3 with hourOffset 5 gives 10.
        val hours = (calendar[Calendar.HOUR] + 12 - hourOffset) % 12
        val minutes = (calendar[Calendar.MINUTE] + 60 - minuteOffset) % 60
        val seconds = (calendar[Calendar.SECOND] + 60 - secondOffset) % 60
        // An index of -1, or null layers, skips that hand. The hour level also adds the raw
        // minutes, so 10 hours and 20 minutes gives a level of 620.
        if (hourLayerIndex != -1 && layers
                ?.getDrawable(hourLayerIndex)?.setLevel(hours * 60 + calendar[Calendar.MINUTE]) == true
        ) {
            updated = true
        }
        if (minuteLayerIndex != -1 && layers
                ?.getDrawable(minuteLayerIndex)?.setLevel(calendar[Calendar.HOUR] * 60 + minutes) == true
        ) {
            updated = true
        }
        // Every active hand is set before this returns, and the result is true if any setLevel
        // call reported a change.
        return if (secondLayerIndex != -1 && layers
                ?.getDrawable(secondLayerIndex)?.setLevel(seconds * 10) == true
        ) {
            true
        } else updated
    }

    fun copy(): ClockIconDrawableState {
        val copy = ClockIconDrawableState()
        copy.scale = scale
        copy.hourLayerIndex = hourLayerIndex
        copy.minuteLayerIndex = minuteLayerIndex
        copy.secondLayerIndex = secondLayerIndex
        copy.hourOffset = hourOffset
        copy.minuteOffset = minuteOffset
        copy.secondOffset = secondOffset
        // The copy gets its own drawable from the constant state, or null if there is none. Its
        // layers are found again from that drawable, not taken from this instance.
        copy.baseDrawable = baseDrawable?.constantState?.newDrawable()
        copy.layers = copy.layerDrawable
        return copy
    }
}
