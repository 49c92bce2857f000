/*
 * Lists the activities that answer the create-shortcut intent as rows showing an icon and a label.
 * The init block queries the PackageManager once at construction and sorts the results by label.
 * After that the list does not change. getView reuses rows by keeping a ViewHolder in each view's
 * tag.
 */
package com.android.launcher3

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import projekt.launcher.R

class ShortcutCreatorAdapter(val context: Context) : BaseAdapter() {

    val items: List<ResolveInfo>
    override fun getCount() = items.size

    override fun getItem(i: Int): Any = items[i]

    override fun getItemId(i: Int) = i.toLong()

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        var view = view
        val ctx = context
        val holder: ViewHolder

        if (view == null) {
            // Inflating with a null parent means the inflater does not apply the layout params of
            // the row's root view.
            view = LayoutInflater.from(ctx).inflate(R.layout.calendar_chooser, null)

            val title = view.findViewById<TextView>(R.id.title)
            val icon = view.findViewById<ImageView>(R.id.icon)
            val radio = view.findViewById<RadioButton>(R.id.radio)

            // The !! throws if the layout lacks any of these three ids.
            holder = ViewHolder(title!!, icon!!, radio!!)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val info = items[i].activityInfo
        val title = info.loadLabel(ctx.packageManager).toString()
        holder.title.text = title
        holder.icon.setImageDrawable(info.loadIcon(ctx.packageManager))
        // The layout includes a radio button, but it is hidden, so each row shows only the icon
        // and the title.
        holder.radio.visibility = View.GONE
        return view
    }

    class ViewHolder(val title: TextView, val icon: ImageView, val radio: RadioButton)

    // Orders shortcut activities by their label.
    class LabelComparator(val manager: PackageManager) : Comparator<ResolveInfo> {
        override fun compare(lhs: ResolveInfo, rhs: ResolveInfo): Int {
            val left =
                lhs.activityInfo.loadLabel(manager).toString()
            val right =
                rhs.activityInfo.loadLabel(manager).toString()
            // compareValues on strings compares character codes, so sorting is case sensitive. For
            // example, "Zoom" sorts before "alarm".
            return compareValues(left, right)
        }
    }

    init {
        val intent = Intent(Intent.ACTION_CREATE_SHORTCUT)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val manager: PackageManager =
            context.packageManager
        val list = manager.queryIntentActivities(intent, 0)
        // The comparator loads each label again on every comparison, and nothing is cached.
        items = list.sortedWith(LabelComparator(manager))
    }
}
