/*
 * Shows a non-interactive preview of the hotseat search bar inside a settings preference row. The
 * preference's widget slot holds a container layout; each bind clears it, paints it with the
 * wallpaper's main color and inflates a fresh search bar into it. Inflation goes through a lazily
 * built inflater whose context is the launcher's, forced to portrait orientation.
 */
package projekt.launcher.preferences

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.android.launcher3.ContextComponent
import android.view.ContextThemeWrapper as PortraitContext
import com.android.launcher3.PreferenceStyles
import com.android.launcher3.compatuioverrides.dynamicui.WallpaperColorInfo

import projekt.launcher.R
import projekt.launcher.views.qsb.HotseatQsbWidget

class QsbPreviewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = PreferenceStyles.getDefaultStyleAttr(context),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Built on first bind from a copy of the launcher's configuration with orientation forced to
     * portrait, so the layout resolves portrait resources whatever the device's current
     * orientation. Copying keeps the launcher's own configuration object unchanged.
     */
    private val inflater by lazy {
        run {
            val ctx = ContextComponent.getInstance().launcher
            val config = Configuration(ctx.resources.configuration)
            config.orientation = Configuration.ORIENTATION_PORTRAIT
            PortraitContext(ctx, ctx.theme).let {
                it.applyOverrideConfiguration(config)
                LayoutInflater.from(it)
            }
        }
    }

    init {
        widgetLayoutResource = R.layout.widget_preview_container
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // The cast assumes the widget layout's view with this ID is a LinearLayout.
        val container = holder.findViewById(R.id.widget_preview_container) as LinearLayout
        val colors =
            WallpaperColorInfo.getInstance(context).getColors()
        // Falls back to black when no wallpaper colors are available.
        container.setBackgroundColor(colors?.mainColor ?: Color.BLACK)
        // Bind can run again on the same holder, so old previews are cleared first or they would
        // pile up.
        container.removeAllViews()

        // Passing the container with attachToRoot false applies its layout params, and the view is
        // added explicitly below.
        val rootView = inflater.inflate(
            R.layout.search_container_hotseat,
            container, false
        )

        container.addView(rootView)
        // Same check as the generated view binding for this layout
        if (rootView == null) {
            throw NullPointerException("rootView")
        }
        // Assumes the layout's root is a HotseatQsbWidget and throws ClassCastException otherwise.
        val widget = rootView as HotseatQsbWidget
        widget.updateMicVisibility()
        widget.skipBottomMargin = true
        // Keeps the preview from reacting to taps.
        widget.isClickable = false
    }
}
