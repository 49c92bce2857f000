package com.android.launcher3

import android.util.Log
import android.view.View

object WindowManagerSpyHolder {

    /**
     * Lazily swaps the window manager's view list, read by reflection, for the spy's own list,
     * seeded with the views that were already there. The spy is returned even if the swap fails.
     */
    @JvmField
    val spy = lazy {
        val windowViewSpy = WindowViewSpy()
        runCatching {
            val windowManagerGlobal = ReflectionHandles.windowManagerGlobalInstance.value
            // If the instance or field is unavailable, the original list stays in place.
            if (windowManagerGlobal != null) {
                val views = ReflectionHandles.viewsField.value as java.lang.reflect.Field?
                if (views != null) {
                    val viewList = views.get(windowManagerGlobal) as ArrayList<View>
                    // Seeding before the swap keeps windows added earlier in the list the window
                    // manager reads from then on.
                    windowViewSpy.trackedViews.addAll(viewList)
                    views.set(windowManagerGlobal, windowViewSpy.trackedViews)
                }
            }
        }.onFailure {
            Log.w("WindowManagerSpy", it)
        }
        windowViewSpy
    }
}
