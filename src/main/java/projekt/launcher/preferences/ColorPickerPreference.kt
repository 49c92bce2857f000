/*
 * A preference that stores one ARGB color as an int and lets the user pick it from a dialog
 * offering wallpaper-derived colors followed by a fixed accent list. The constructor builds that
 * list and reads the styled flags. onSetInitialValue loads the stored value into currentValue,
 * which getSummary and onBindViewHolder show as hex text and a tinted preview. onClick opens the
 * chooser, where a pick or a reset updates currentValue, the stored int and the view together.
 * White serves as the "unset" marker throughout.
 */
package projekt.launcher.preferences

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView

import androidx.core.content.edit
import androidx.core.content.res.TypedArrayUtils
import androidx.palette.graphics.Palette
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.color.colorChooser
import com.android.launcher3.SystemUtils
import com.android.launcher3.compatuioverrides.dynamicui.WallpaperColorInfo

import java.util.Locale

import projekt.launcher.R

class ColorPickerPreference(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceStyle, android.R.attr.preferenceStyle),
  defStyleRes: Int = 0
) : Preference(context, attrs, defStyle, defStyleRes) {

  constructor(context: Context) : this(context, null, TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceStyle, android.R.attr.preferenceStyle), 0)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, TypedArrayUtils.getAttr(context, androidx.preference.R.attr.preferenceStyle, android.R.attr.preferenceStyle), 0)
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)

  val colors: IntArray
  val customArgb: Boolean
  val showAlpha: Boolean

  init {
    widgetLayoutResource = R.layout.color_preview_widget
    isSelectable = true

    // Attributes are read by index: 0 turns on wallpaper colors, 1 the alpha selector, 2 custom
    // ARGB entry and 3 the default color.
    val array = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerPreference, defStyle, defStyleRes)
    // Palette colors of the wallpaper bitmap, else the extracted wallpaper colors
    val wallpaperColor = if (array.getBoolean(0, true))
      (if (SystemUtils.canReadWallpaper(context))
        SystemUtils.getWallpaperBitmap(context).let { bitmap ->
          if (bitmap == null || bitmap.isRecycled)
            null
          else
            try {
              // Swatches are sorted by population so the most common wallpaper colors come first.
              // A null or recycled bitmap, or an IllegalArgumentException here, falls through to
              // the three colors from WallpaperColorInfo.
              val palette = Palette.Builder(bitmap).maximumColorCount(17).generate()
              palette.swatches
                .sortedByDescending { it.population }
                .map { it.rgb }
            } catch (e: IllegalArgumentException) {
              null
            }
        }
      else null)
        ?: WallpaperColorInfo.getInstance(context).getColors()?.let {
          listOf(it.mainColor, it.secondaryColor, it.tertiaryColor)
        } ?: listOf()
    else listOf()
    val staticColors = context.resources.getIntArray(R.array.launcher_accent_colors)
    // Wallpaper colors come before the static accents, and duplicates between the two lists are
    // kept.
    colors = wallpaperColor.toIntArray() + staticColors
    customArgb = array.getBoolean(2, true)
    showAlpha = array.getBoolean(1, true)
    setDefaultValue(array.getColor(3, Color.WHITE))

    array.recycle()
  }

  var currentValue: Int? = null

  override fun onSetInitialValue(defaultValue: Any?) {
    // White (-1) stands for "no color set"
    val value = defaultValue as? Int ?: Color.WHITE
    // A stored white reads back as null, so white cannot be kept as a real choice.
    currentValue = getPersistedInt(value)
      .run { if (this != Color.WHITE) this else null }
  }

  override fun getSummary() =
    currentValue?.let {
      // For example, 0xFF3366CC gives "FF3366CC", which becomes "#3366CC" when showAlpha is false
      // because the first two characters are dropped.
      Integer.toHexString(it).uppercase(Locale.ROOT)
        .let { hex -> if (!showAlpha && hex.length >= 2) hex.substring(2) else hex }
        .let { hex -> "#$hex" }
    } ?: context.getString(R.string.summary_default)

  override fun onBindViewHolder(holder: PreferenceViewHolder) {
    super.onBindViewHolder(holder)
    val preview = holder.findViewById(R.id.colorPreview) as ImageView
    // When no color is set, a filter of 0 (fully transparent) is applied.
    preview.setColorFilter(currentValue ?: 0)
  }

  override fun onClick() {
    // Put the current color in front when it isn't one of the offered colors
    val wallpaperColor = (currentValue ?: Color.WHITE)
      .let { value -> if (value == Color.WHITE || colors.contains(value)) intArrayOf() else intArrayOf(value) }
    MaterialDialog(context).show {
      title(text = title.toString())

      colorChooser(
        colors = wallpaperColor + colors,
        initialSelection = currentValue,
        allowCustomArgb = customArgb,
        showAlphaSelector = showAlpha,
        waitForPositiveButton = true
      ) { _, value ->
        if (callChangeListener(value)) {
          if (currentValue == null || currentValue != value) {
            // The value is stored and the view refreshed only if the change listener accepts it
            // and it differs from the current value.
            currentValue = value
            persistInt(value)
            notifyChanged()
          }
        }
      }

      neutralButton(R.string.reset_icon) {
        // The reset clears currentValue and removes the key with a synchronous commit. When
        // sharedPreferences is null, neither happens, yet notifyChanged still runs.
        preferenceManager?.sharedPreferences
          ?.edit(commit = true) {
            currentValue = null
            remove(key)
          }

        notifyChanged()
      }

      positiveButton(R.string.dialog_done)
      negativeButton(android.R.string.cancel)
    }
  }
}
