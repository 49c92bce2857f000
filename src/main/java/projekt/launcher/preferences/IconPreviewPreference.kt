/*
 * A settings preference that shows a row of app icon previews on a background color chosen by its
 * preview style, and is its own LifecycleOwner so that it can run coroutines. The style is read
 * once from XML attributes at construction. The lifecycle goes to CREATED when the preference is
 * attached and to DESTROYED when it is detached. Each bind paints the container, sets a click
 * listener and launches a coroutine in lifecycleScope that is handed the container and progress
 * bar.
 */
package projekt.launcher.preferences

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.content.res.getIntegerOrThrow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.android.launcher3.GraphicsUtils as ColorUtils2
import com.android.launcher3.ComponentItemInfo
import com.android.launcher3.ContextComponent
import com.android.launcher3.IconPreviewLoadCoroutine
import com.android.launcher3.PreferenceStyles
import com.android.launcher3.PreviewClickListener
import com.android.launcher3.ThemeUtils
import com.android.launcher3.compatuioverrides.dynamicui.WallpaperColorInfo
import com.android.launcher3.LauncherUtilsKt
import kotlinx.coroutines.launch
import projekt.launcher.App
import projekt.launcher.ProjektLauncher
import projekt.launcher.R

class IconPreviewPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = PreferenceStyles.getDefaultStyleAttr(context),
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes), LifecycleOwner {

    val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * The list of launcher activities, excluding this app's own, used as the source of preview
     * icons.
     */
    val previewIcons = LauncherUtilsKt.getLauncherActivitiesExcludingSelf(context) as List<LauncherActivityInfo>
    val pendingPreviews = ArrayList<ComponentItemInfo>()
    val previewStyle: PreviewStyle

    init {
        layoutResource = R.layout.icon_preview_container
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconPreviewPreference, defStyleAttr, 0)
        // Index 0 of the styleable must be set, since getIntegerOrThrow throws when it is missing;
        // the integer is used as an ordinal, so 2 selects DESKTOP and any value outside 0..3
        // throws.
        previewStyle = PreviewStyle.values()[a.getIntegerOrThrow(0)]
        a.recycle()
    }

    val cellHeightScale = TypedValue().apply {
        // resolveRefs lets the dimen point at another resource; the resolved value must be
        // float-typed for .float to give a meaningful scale.
        context.resources.getValue(R.dimen.config_iconPreviewCellHeightScaleFactor, this, /* resolveRefs= */ true)
    }.float

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        holder.itemView.also { view ->
            val container = view.findViewById<LinearLayout>(R.id.icon_preview_container)!!
            val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!

            val launcher = ContextComponent.getInstance().launcher as ProjektLauncher
            // With no wallpaper colors available, 0 is used as the wallpaper color and is blended
            // or shown as is.
            val wallpaperColor = WallpaperColorInfo.getInstance(context).colors?.mainColor ?: 0
            val backgroundColor = when (previewStyle) {
                PreviewStyle.DOCK -> {
                    val prefs = App.ServiceLocatorKt.getPrefsManager().prefs
                    // -1 means "no custom color". With the toggle off, -1 becomes 0 through the
                    // takeIf below, so 0 is blended with the wallpaper color.
                    val dockBackgroundColor = if (prefs.getBoolean("pref_dock_background_color_toggle", false)) {
                        prefs.getInt("pref_dock_background_color", -1)
                    } else {
                        -1
                    }
                    ColorUtils2.blendColors(dockBackgroundColor.takeIf { it != -1 } ?: 0, wallpaperColor)
                }

                PreviewStyle.ALL_APPS -> {
                    // A stored -1 is treated as unset and falls back to the launcher theme's
                    // all-apps scrim color.
                    val appDrawerColor = App.ServiceLocatorKt.getPrefsManager().drawerBackgroundColor.takeIf { it != -1 }
                        ?: ThemeUtils.resolveAttrColor(R.attr.allAppsScrimColor, launcher)
                    ColorUtils2.blendColors(appDrawerColor, wallpaperColor)
                }

                PreviewStyle.DESKTOP -> wallpaperColor

                PreviewStyle.FOLDER -> {
                    // As with the drawer, -1 falls back to the theme's colorPrimary resolved
                    // against the launcher.
                    val folderColor = App.ServiceLocatorKt.getPrefsManager().folderBackgroundColor.takeIf { it != -1 }
                        ?: ThemeUtils.resolveAttrColor(android.R.attr.colorPrimary, launcher)
                    ColorUtils2.blendColors(folderColor, wallpaperColor)
                }
            }

            container.background = ColorDrawable(backgroundColor)
            container.setOnClickListener(PreviewClickListener(this, container, progressBar))
            // The coroutine is tied to this preference's lifecycle and is cancelled once
            // onDetached moves it to DESTROYED. Each bind launches another load.
            lifecycleScope.launch { IconPreviewLoadCoroutine(progressBar, this@IconPreviewPreference, container, false).load() }
        }
    }

    override fun onAttached() {
        super.onAttached()
        // Attaching only reaches CREATED, not STARTED or RESUMED, and lifecycleScope is already
        // active in that state.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    override fun onDetached() {
        super.onDetached()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    enum class PreviewStyle {
        DOCK,
        ALL_APPS,
        DESKTOP,
        FOLDER
    }
}
