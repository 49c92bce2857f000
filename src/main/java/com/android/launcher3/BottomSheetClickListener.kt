/*
 * Handles a click on an item by closing the launcher's open views, then inflating and showing a
 * bottom sheet for that item, with the listener's type choosing which sheet.
 */
package com.android.launcher3

import android.view.View
import com.android.launcher3.widget.WidgetsBottomSheet
import projekt.launcher.R
import projekt.launcher.views.AppInfoBottomSheet

class BottomSheetClickListener(
    private val launcher: Launcher,
    private val itemInfo: ItemInfo,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Type 0 opens the widgets sheet, any other type the app info sheet.
        if (type == 0) {
            BottomSheetUtils.closeOpenViews(launcher)
            // Passing false uses the drag layer only for layout parameters without attaching the
            // sheet; populateAndShow then fills it from itemInfo.
            val widgetsBottomSheet = launcher.layoutInflater.inflate(R.layout.widgets_bottom_sheet, launcher.dragLayer, false) as WidgetsBottomSheet
            widgetsBottomSheet.populateAndShow(itemInfo)
            // Only this branch logs the click; the app info branch does not.
            launcher.userEventDispatcher.logActionOnView(view, 0, 2, -1)
        } else {
            BottomSheetUtils.closeOpenViews(launcher)
            val appInfoBottomSheet = launcher.layoutInflater.inflate(R.layout.app_info_bottom_sheet, launcher.dragLayer, false) as AppInfoBottomSheet
            appInfoBottomSheet.populateAndShow(itemInfo)
        }
    }
}
