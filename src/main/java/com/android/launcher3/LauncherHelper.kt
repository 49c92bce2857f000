/*
 * Groups shared helpers: two stateless instances, thread symbols, attribute id arrays for Lottie,
 * intent and graph attributes, and static layout and drawable helpers. One instance serves as
 * several callback types. URL callbacks do nothing, createList and getValue return results built
 * on each call, and parsePoint reads a PointF from a JsonReader3 given either as an object or
 * array or as bare numbers.
 */
package com.android.launcher3

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import projekt.launcher.R

@SuppressLint("RestrictedAPI")
class LauncherHelper : ObjectConstructor, UrlListener, UrlResultListener, ValueProvider {

    companion object {

        @JvmField
        val REMOVED_TASK = ThreadSymbol("REMOVED_TASK")

        @JvmField
        val CLOSED_EMPTY = ThreadSymbol("CLOSED_EMPTY")

        @JvmField
        val INSTANCE = LauncherHelper()

        @JvmField
        val LOTTIE_ATTRS = intArrayOf(
            R.attr.lottie_autoPlay,
            R.attr.lottie_cacheComposition,
            R.attr.lottie_clipToCompositionBounds,
            R.attr.lottie_colorFilter,
            R.attr.lottie_defaultFontFileExtension,
            R.attr.lottie_enableMergePathsForKitKatAndAbove,
            R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName,
            R.attr.lottie_ignoreDisabledSystemAnimations,
            R.attr.lottie_imageAssetsFolder,
            R.attr.lottie_loop,
            R.attr.lottie_progress,
            R.attr.lottie_rawRes,
            R.attr.lottie_renderMode,
            R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode,
            R.attr.lottie_speed,
            R.attr.lottie_url,
            R.attr.lottie_useCompositionFrameRate
        )

        @JvmField
        val INTENT_ATTRS = intArrayOf(
            android.R.attr.name, R.attr.action, R.attr.data,
            R.attr.dataPattern, R.attr.targetPackage
        )

        @JvmField
        val NAV_GRAPH_ATTRS = intArrayOf(R.attr.navGraph)

        @JvmField
        val GRAPH_ATTRS = intArrayOf(R.attr.graph)

        @JvmField
        val SECONDARY_INSTANCE = LauncherHelper()

        /**
         * Hides the view as INVISIBLE rather than GONE, then collapses its height to 0. The cast
         * needs MarginLayoutParams and throws ClassCastException otherwise. Assigning layoutParams
         * back makes the change take effect.
         */
        @JvmStatic
        fun changeHeight(v: View) {
            v.visibility = View.INVISIBLE
            val layoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = 0
            v.layoutParams = layoutParams
        }

        /**
         * Removes only the top margin. It assumes the view has a parent, whose layout is then
         * requested explicitly.
         */
        @JvmStatic
        fun clearTopMargin(view: TextView) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = 0
            view.layoutParams = layoutParams
            view.parent.requestLayout()
        }

        @JvmStatic
        fun loadDrawable(context: Context?, resourceId: Int): Drawable? {
            return DrawableLoader.getInstance().loadDrawable(context, resourceId)
        }
    }

    /**
     * Calls build() on whatever the registry supplies, every time, and caches no result here.
     */
    override fun getValue(): Any {
        val list: List<*> = ComponentList.components
        return ServiceLocator.registry.get().build()
    }

    override fun onUrl(url: Url) {
        // No-op
    }

    override fun onUrlResult(url: Url, result: List<Any>) {
        // No-op
    }

    /**
     * Returns a new ArrayList on every call, so no two callers share a list.
     */
    override fun createList(): MutableList<Any> {
        return ArrayList()
    }

    /**
     * A leading array or object is handed to JsonUtils.jsonToPoint. A leading number is read
     * together with the next one as x and y. Any other token throws IllegalArgumentException
     * naming that token.
     */
    override fun parsePoint(p: JsonReader3, scale: Float): PointF {
        val token = p.peek()
        val point: PointF = when (token) {
            JsonReader3.Token.BEGIN_ARRAY, JsonReader3.Token.BEGIN_OBJECT -> {
                JsonUtils.jsonToPoint(p, scale)
            }
            JsonReader3.Token.NUMBER -> {
                // Both numbers are multiplied by scale, so 3 and 4 with scale 2 give (6, 8). Any
                // values left after them at this level are skipped.
                val numberPoint = PointF(p.nextDouble().toFloat() * scale, p.nextDouble().toFloat() * scale)
                while (p.hasNext()) {
                    p.skipValue()
                }
                numberPoint
            }
            else -> {
                throw IllegalArgumentException("Cannot convert json to point. Next token is " + token)
            }
        }
        return point
    }
}
