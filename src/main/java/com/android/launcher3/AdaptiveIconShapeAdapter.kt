/*
 * Lists icon shape choices from two parallel resource arrays, names for labels and path-data
 * strings for values, as rows of an Android list. Each row gets a preview made by passing the
 * app's launcher background and foreground drawables and the row's parsed path to
 * ShapedIconDrawable. Its radio button is checked when the stored override equals the row's value.
 * The default shape path and the stored override are read once when the adapter is built, so later
 * preference changes show up only in a new adapter.
 */
package com.android.launcher3

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.PathParser
import projekt.launcher.App
import projekt.launcher.R

class AdaptiveIconShapeAdapter(private val context: Context) : BaseAdapter() {

    private val shapeNames = context.resources.getStringArray(R.array.icon_shape_override_paths_names)
    /**
     * Indexed by the same position as shapeNames, so this array must be at least as long; a
     * shorter one makes getView throw.
     */
    private val shapeValues = context.resources.getStringArray(R.array.icon_shape_override_paths_values)

    private val defaultShapePath = App.getPrefsManager().getDefaultIconShape()
    private val selectedShape = App.getPrefsManager().getIconShapeOverride()
    private val backgroundDrawable: Drawable
    private val foregroundDrawable: Drawable

    init {
        backgroundDrawable = AppCompatResources.getDrawable(context, R.mipmap.ic_launcher_background)!!
        foregroundDrawable = AppCompatResources.getDrawable(context, R.mipmap.ic_launcher_foreground)!!
    }

    override fun getCount() = shapeNames.size
    override fun getItem(position: Int) = shapeNames[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // The layout must contain title, icon and radio views; the !! calls throw if any of
            // them is missing.
            view = View.inflate(context, R.layout.calendar_chooser, null)
            holder = ViewHolder(
                title = view.findViewById(R.id.title)!!,
                icon = view.findViewById(R.id.icon)!!,
                radio = view.findViewById(R.id.radio)!!
            )
            view.tag = holder
        } else {
            view = convertView
            // A recycled row already carries the holder stored in its tag on the branch above.
            holder = convertView.tag as ViewHolder
        }

        val shapePath = shapeValues[position]

        holder.title.text = shapeNames[position]
        // Compares the stored value, which LauncherPrefs swaps for the default shape when it is not
        // offered, so an empty-value row is never checked.
        holder.radio.isChecked = selectedShape == shapePath

        // An empty value stands for the default shape
        val path = PathParser.createPathFromPathData(shapePath.ifEmpty { defaultShapePath })

        holder.icon.setImageDrawable(ShapedIconDrawable(backgroundDrawable, foregroundDrawable, path))

        return view
    }

    private class ViewHolder(
        val title: TextView,
        val icon: ImageView,
        val radio: RadioButton
    )
}
