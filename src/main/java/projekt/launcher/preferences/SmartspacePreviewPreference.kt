/*
 * Shows a live preview of the workspace smartspace inside a settings preference row and rebuilds
 * it when related settings change. Each bind clears the widget container, inflates a fresh
 * smartspace view through a lazily built portrait-forced inflater, marks it as a preview, loads
 * its data and then paints the container with the wallpaper's main color. While attached, the
 * preference listens to shared preference changes. A change to one of the smartspace, calendar or
 * weather keys calls notifyChanged, which makes the preference rebind and so builds a new preview.
 */
package projekt.launcher.preferences

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.viewbinding.ViewBindings

import com.android.launcher3.BubbleTextView
import com.android.launcher3.ContextComponent
import android.view.ContextThemeWrapper as PortraitContext
import com.android.launcher3.PreferenceStyles
import com.android.launcher3.compatuioverrides.dynamicui.WallpaperColorInfo

import projekt.launcher.App
import projekt.launcher.R
import projekt.launcher.views.smartspace.SmartspaceView

class SmartspacePreviewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = PreferenceStyles.getDefaultStyleAttr(context),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Copies the launcher's configuration and forces portrait, so the preview always uses portrait
     * resources without altering the launcher's configuration.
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
        val container = holder.findViewById(R.id.widget_preview_container) as LinearLayout
        // Rebinding after a setting change reuses the holder, so the previous preview is removed
        // before a new one is added.
        container.removeAllViews()

        val rootView = inflater.inflate(
            R.layout.search_container_workspace,
            container, false
        )

        container.addView(rootView)

        // Same check as the generated view binding for this layout
        if (ViewBindings.findChildViewById<BubbleTextView>(rootView, R.id.dummyBubbleTextView) == null) {
            // The error message uses the full resource name of the missing ID.
            val resourceName = rootView.resources.getResourceName(R.id.dummyBubbleTextView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Assumes the layout's root is a SmartspaceView and throws ClassCastException otherwise.
        val smartspaceView = rootView as SmartspaceView

        smartspaceView.let {
            // Preview mode is set before reloadData, so the reload already runs with it on.
            it.isPreview = true
            it.reloadData()
            it.setAnimated(true)
        }

        WallpaperColorInfo.getInstance(context)
            .getColors().let {
                // Uses black when the wallpaper colors are null.
                container.setBackgroundColor(it?.mainColor ?: Color.BLACK)
            }
    }

    override fun onAttached() {
        super.onAttached()
        // Listens from the time the preview is on the screen, so the keys below rebuild it.
        App.ServiceLocatorKt.getPrefsManager().registerPrefsListener(this)
    }

    override fun onDetached() {
        super.onDetached()
        // Removes this listener from the manager's prefs once the preview leaves the screen.
        App.ServiceLocatorKt.getPrefsManager().prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?
    ) {
        // Keys not in this list, and a null key, cause no rebuild.
        when (key) {
            "pref_smartspace_show_time",
            "pref_smartspace_show_date",
            "pref_calendar_app_name",
            "pref_smartspace_show_events",
            "pref_smartspace_show_weather",
            "pref_temperature_unit",
            "pref_weather_location_auto",
            "pref_weather_owm_location" -> reloadSmartspace()
        }
    }

    private fun reloadSmartspace() {
        // Triggers a rebind, which reruns onBindViewHolder and replaces the preview with one
        // reflecting the new setting.
        notifyChanged()
    }
}
