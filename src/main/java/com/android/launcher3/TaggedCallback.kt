/*
 * One object implements four callback interfaces, and each callback casts target and payload to
 * the types that callback expects, so an instance only works through the interface it was built
 * for. The preference callback branches on kind, the typeface callback uses kind as a size, and
 * the touch callback passes kind to the service's factory. The LazyInitializer callback forwards
 * the provider to two other initializers.
 */
package com.android.launcher3

import android.graphics.Rect
import android.graphics.Typeface
import android.view.VelocityTracker
import androidx.lifecycle.lifecycleScope
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroup
import com.android.quickstep.DeferredTouchConsumer
import com.android.quickstep.TouchConsumer
import com.android.quickstep.TouchInteractionService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import projekt.launcher.fragments.behaviour.GesturesFragment
import projekt.launcher.preferences.ColorPickerPreference

/**
 * Shared callback whose behaviour for each interface is chosen by [kind];
 * [target] and [payload] hold the captured values.
 */
class TaggedCallback<T>(
    val target: Any?,
    val kind: Int,
    val payload: Any?
) : FontManager.TypefaceListener, DeferredTouchConsumer.DeferredTouchProvider, JsonCallback.LazyInitializer<T>,
    Preference.OnPreferenceChangeListener {

    /**
     * With kind 1, choosing custom_app or custom_shortcut starts a chooser on the main dispatcher
     * within the fragment's lifecycleScope and returns false, so the list keeps its old value. Any
     * other value returns true and is accepted.
     */
    override fun onPreferenceChange(preference: Preference, any: Any?): Boolean {
        when (kind) {
            1 -> {
                val fragment = target as GesturesFragment
                val listPreference = payload as ListPreference
                // Custom choices are picked asynchronously, so the new value is not stored here
                when (any) {
                    "custom_app" -> {
                        fragment.lifecycleScope.launch(
                            Dispatchers.Main
                        ) { PackageChooserContinuation(listPreference, fragment) }
                        return false
                    }

                    "custom_shortcut" -> {
                        fragment.lifecycleScope.launch(
                            Dispatchers.Main
                        ) { ShortcutChooserContinuation(listPreference, fragment) }
                        return false
                    }

                    else -> {
                        return true
                    }
                }
            }

            else -> {
                // Every kind other than 1 treats the new value as a Boolean toggle. True adds the
                // color preference to the category and enables it, and false removes it. A
                // non-Boolean value throws ClassCastException.
                val category: PreferenceGroup = target as PreferenceCategory
                val textColorPreference = payload as ColorPickerPreference
                val show = any as Boolean
                if (show) {
                    category.addPreference(textColorPreference)
                    textColorPreference.isEnabled = true
                } else {
                    category.removePreference(textColorPreference)
                }
                return true
            }
        }
    }

    override fun onTypefaceReady(typeface: Typeface?) {
        val renderer = target as BadgeRenderer
        val listener = payload as BadgeRenderer.BadgeRendererMarker?
        renderer.textPaint.typeface = typeface
        // The size is 0.7 times kind; for example, kind 20 gives a text size of 14f.
        renderer.textPaint.textSize = 0.7f * kind
        val rect = Rect()
        // The bounds of the digit 0 measured with the new typeface and size set textHeight.
        renderer.textPaint.getTextBounds("0", 0, 1, rect)
        renderer.textHeight = rect.height()
        // A non-null listener must be a DispatchingListener wrapping a BubbleTextView. That view
        // is invalidated so it redraws with the new text metrics.
        if (listener != null) {
            (listener as DispatchingListener).target.let { it as BubbleTextView }.invalidate()
        }
    }

    override fun onReady(valueProvider: ValueProvider2<T>) {
        @Suppress("UNCHECKED_CAST")
        val first = target as JsonCallback.LazyInitializer<T>
        @Suppress("UNCHECKED_CAST")
        val second = payload as JsonCallback.LazyInitializer<T>
        // Target is notified before payload, and both get the same provider.
        first.onReady(valueProvider)
        second.onReady(valueProvider)
    }

    override fun createTouchConsumer(velocityTracker: VelocityTracker?): TouchConsumer {
        val service = target as TouchInteractionService
        val consumer = payload as TouchConsumer
        // kind is passed unchanged to the factory along with the service, the captured consumer
        // and a tracker that may be null.
        return TouchInteractionService.createConsumer(
            service,
            kind,
            consumer,
            velocityTracker
        )
    }
}
