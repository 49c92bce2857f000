/*
 * Offers a single-choice list of launcher activities with a "None" row first. The constructor
 * picks the selected package, either the key itself or, when preserve is set, the value stored
 * under that key in the default preferences. It then sorts the activities by label. getView binds
 * each row through a holder kept in the view tag and checks "None" when nothing is selected, or
 * else every row whose package name equals the selection.
 */
package com.android.launcher3

import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import projekt.launcher.App
import projekt.launcher.R

class AppListAdapter(
    private val context: Context,
    list: List<LauncherActivityInfo>,
    key: String?,
    preserve: Boolean
) : BaseAdapter() {
    /**
     * The constructor puts null at index 0 for the "None" row, ahead of the sorted activities.
     */
    @JvmField val items = ArrayList<LauncherActivityInfo?>()
    private val selectedPackage: String?

    private class AppViewHolder {
        val title: TextView
        val icon: ImageView
        val radio: RadioButton

        constructor(title: TextView, icon: ImageView, radio: RadioButton) {
            this.title = title
            this.icon = icon
            this.radio = radio
        }
    }

    override fun getView(i: Int, view: View?, viewGroup: ViewGroup): View {
        val context: Context = context
        var view: View? = view
        val holder: AppViewHolder
        if (view == null) {
            // view is null on this branch, so the row is inflated with no parent.
            view = LayoutInflater.from(context).inflate(R.layout.calendar_chooser, view as ViewGroup?)
            val title: TextView = view.findViewById(R.id.title)!!
            val icon: ImageView = view.findViewById(R.id.icon)!!
            val radio: RadioButton = view.findViewById(R.id.radio)!!
            holder = AppViewHolder(title, icon, radio)
            view.tag = holder
        } else {
            holder = view.tag as AppViewHolder
        }
        val info = items[i]
        val title = holder.title
        val button = holder.radio
        val icon: ImageView = holder.icon
        if (info == null) {
            try {
                title.text = context.getString(R.string.none)
                // If that package is not found, the exception is caught and the title stays set.
                icon.setImageDrawable(context.packageManager.getApplicationIcon("com.android.systemui"))
            } catch (e: PackageManager.NameNotFoundException) {
            }
        } else {
            title.text = info.label
            icon.setImageDrawable(info.applicationInfo.loadIcon(context.packageManager))
            button.isChecked = false
        }
        // The "None" entry is checked when no package is stored
        var z = false
        if (selectedPackage == null && i == 0) {
            z = true
        } else {
            val str = selectedPackage
            if (info?.applicationInfo?.packageName == str) {
                z = true
            }
        }
        button.isChecked = z
        return view
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(i: Int): LauncherActivityInfo? {
        return items.get(i)
    }

    private class AppLabelComparator : Comparator<LauncherActivityInfo> {
        override fun compare(first: LauncherActivityInfo, second: LauncherActivityInfo): Int {
            // Plain string comparison is case-sensitive, so "Zoom" sorts before "alarm" because
            // 'Z' (90) is below 'a' (97).
            return compareValues(first.label.toString(), second.label.toString())
        }
    }

    init {
        var key = key
        if (preserve) {
            // With preserve set, key names a preference, and the stored package becomes the
            // selection; it is null if that preference is unset.
            key = App.ServiceLocatorKt.getDefaultPrefs().getString(key, null)
        }
        selectedPackage = key
        // Lists with zero or one entry are used as given; sortedWith returns a new list, so the
        // caller's list keeps its order.
        val sorted = if (list.size > 1) list.sortedWith(AppLabelComparator()) else list
        items.add(null) // Add the "None" option
        items.addAll(sorted)
    }
}
