/*
 * Reacts to a widget change by finding the running launcher without creating one. It then asks
 * every full widgets sheet in its drag layer to reload.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.widget.WidgetsFullSheet;

import java.util.ArrayList;

// Shows changed widgets in the launcher: a widgets sheet that is open reloads its list.
public final class BindWidgetsCallback implements Runnable {
    public final ArrayList<WidgetsListEntry> widgets;

    public BindWidgetsCallback(ArrayList<WidgetsListEntry> widgets) {
        this.widgets = widgets;
    }

    @Override
    public void run() {
        // getInstanceNoCreate makes no component, so a change arriving while no launcher exists
        // ends here without effect.
        ContextComponent component = ContextComponent.getInstanceNoCreate();
        Launcher launcher = component == null ? null : component.launcher;
        if (launcher == null || launcher.dragLayer == null) {
            return;
        }
        // Every child is checked rather than stopping at the first, so each open full sheet
        // reloads.
        for (int i = 0; i < launcher.dragLayer.getChildCount(); i++) {
            View child = launcher.dragLayer.getChildAt(i);
            if (child instanceof WidgetsFullSheet) {
                ((WidgetsFullSheet) child).reload();
            }
        }
    }
}
