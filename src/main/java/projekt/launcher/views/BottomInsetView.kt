/*
 * A bottom-anchored view that repositions itself from the launcher's device profile whenever
 * insets are applied, and offers empty hooks for subclasses. Its margins depend on the layout
 * orientation, on whether the dock is enabled and on whether the view is the dot page indicator.
 * setContainer forwards to setColor only when the container actually changes.
 */
package projekt.launcher.views

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.ColorUtils
import com.android.launcher3.Insettable
import com.android.launcher3.Launcher
import com.android.launcher3.ScrollAware
import com.android.launcher3.ThemePrefs
import com.android.launcher3.ThemeUtils
import projekt.launcher.App
import projekt.launcher.R

open class BottomInsetView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    // The style attribute is not applied
    defStyleAttr: Int = 0
) : View(context, attributeSet), Insettable, ScrollAware {

    private val launcher = Launcher.getLauncher(context)

    /**
     * Read from the ignoreInsets attribute, which defaults to false. When it is true, setInsets
     * leaves the layout params untouched.
     */
    private val ignoreInsets: Boolean
    private val tintColor: Int
    /**
     * Fixed at construction from the theme preference: black for the dark theme, white otherwise.
     */
    private val backgroundColor = with(ThemePrefs.get(context)) {
        if (isDarkTheme) Color.BLACK else Color.WHITE
    }

    protected var container = Container.WORKSPACE

    init {
        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.BottomInsetView)
        ignoreInsets = attr.getBoolean(R.styleable.BottomInsetView_ignoreInsets, false)
        val tintColor = attr.getColor(R.styleable.BottomInsetView_hoverTint,
            ThemeUtils.resolveAttrColor(android.R.attr.colorControlHighlight, context))
        attr.recycle()
        // Keeps only the alpha of the resolved tint and applies it to the background colour. For
        // example, a tint with alpha 0x33 on the light theme gives 0x33FFFFFF.
        this.tintColor = ColorUtils.setAlphaComponent(backgroundColor, Color.alpha(tintColor))
    }

    open fun updateLayout() {}

    open fun onStateChanged() {}

    open fun setSize(width: Int, height: Int) {}

    /**
     * A call that repeats the current container is ignored, so the new colour is not applied.
     */
    open fun setContainer(color: Int, container: Container) {
        if (container != this.container) {
            setColor(color)
            this.container = container
        }
    }

    open fun setScrimVisible(drawScrim: Boolean) {}

    final override fun setInsets(insets: Rect) {
        if (ignoreInsets) {
            return
        }

        val dp = launcher.deviceProfile
        // This cast requires a FrameLayout parent; any other LayoutParams type throws
        // ClassCastException.
        val lp = layoutParams as FrameLayout.LayoutParams

        // In the vertical bar layout, the bottom margin is only the workspace bottom padding, and
        // insets.bottom is not added.
        if (dp.isVerticalBarLayout) {
            val padding = dp.workspacePadding
            val sidePadding = dp.sideMargin

            lp.leftMargin = padding.left + sidePadding
            lp.rightMargin = padding.right + sidePadding
            lp.bottomMargin = padding.bottom
        } else {
            // With availableHeight 2000 and cellHeight 200, the result is 1800 for this view, 1600
            // for the dot page indicator, or 0 when the dock is off. insets.bottom is then added
            // to that value.
            val workspace = when {
                !App.ServiceLocatorKt.getPrefsManager().shouldEnableDock() -> 0
                id == R.id.dot_page_indicator -> dp.availableHeight - dp.cellHeight * 2
                else -> dp.availableHeight - dp.cellHeight
            }

            lp.leftMargin = 0
            lp.rightMargin = 0
            lp.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            lp.bottomMargin = workspace + insets.bottom
        }

        // Update the layout params
        layoutParams = lp
    }

    override fun setScrollProgress(progress: Int) {}

    override fun setColor(color: Int) {}

    enum class Container {
        WORKSPACE,
        HOTSEAT
    }
}
