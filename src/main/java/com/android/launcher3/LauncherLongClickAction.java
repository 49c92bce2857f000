/*
 * Long-click handler whose behavior is picked by the action id given at construction. Id 0 starts
 * a drag of the pressed hotseat view, and 1 opens widgets through the options popup. Ids 2 and 3
 * expand the notification or quick settings panel by reflection, and 4 runs the workspace gesture
 * action. Any other id opens the full widget sheet unless the device is in safe mode. Ids 1 to 4
 * always return true.
 */
package com.android.launcher3;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.android.launcher3.views.OptionsPopupView;
import com.android.launcher3.widget.WidgetsFullSheet;

import projekt.launcher.R;

public final class LauncherLongClickAction implements View.OnLongClickListener {
    public final int actionId;

    public LauncherLongClickAction(int i) {
        this.actionId = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        boolean z = false;
        switch (this.actionId) {
            case 0: {
                // Start dragging a hotseat item when the launcher is in a state that allows it
                Launcher of = Launcher.getLauncher(view.getContext());
                if (DragChecks.canStartDrag(of) && (of.isInState(LauncherState.NORMAL) || of.isInState(LauncherState.OVERVIEW)) && !of.workspace.isSwitchingState(false)) {
                    DragController dragHandler = of.dragController;
                    // The listener is registered before startDrag, so it is in place when the drag
                    // begins.
                    dragHandler.addDragListener(new HotseatDragListener(view, dragHandler));
                    DeviceProfile deviceProfile = of.getDeviceProfile();
                    DragOptions dragOptions = new DragOptions();
                    // Scales the dragged icon from its normal size to its drag size; for example,
                    // a 60px drag icon over a 48px icon gives 1.25.
                    dragOptions.iconScaleFactor = ((float) deviceProfile.dragIconSizePx) / ((float) deviceProfile.iconSizePx);
                    of.workspace.startDrag(view, of.hotseat, dragOptions);
                }
                // Returns false even after starting a drag, so the long click is not reported as
                // consumed.
                return false;
            }
            case 1:
                OptionsPopupView.onWidgetsClicked(view);
                return true;
            case 2:
                int i2 = OptionsPopupView.popupMode;
                // Uses the launcher held by ContextComponent rather than the view's context, and
                // does nothing when none is set.
                Context context = ContextComponent.getInstance().launcher;
                if (context != null) {
                    try {
                        // StatusBarManager is reached by reflection on the statusbar system
                        // service; any exception is swallowed, and the click still counts as
                        // handled.
                        Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel").invoke(context.getSystemService("statusbar"));
                    } catch (Exception e) {
                    }
                }
                return true;
            case 3:
                int i3 = OptionsPopupView.popupMode;
                Context context2 = ContextComponent.getInstance().launcher;
                if (context2 != null) {
                    try {
                        Class.forName("android.app.StatusBarManager").getMethod("expandSettingsPanel").invoke(context2.getSystemService("statusbar"));
                    } catch (Exception e2) {
                    }
                }
                return true;
            case 4:
                int i4 = OptionsPopupView.popupMode;
                Launcher launcher = ContextComponent.getInstance().launcher;
                // Skipped when there is no launcher or workspace, but true is still returned.
                if (!(launcher == null || launcher.workspace == null)) {
                    launcher.workspace.performGestureAction();
                }
                return true;
            default:
                int i = OptionsPopupView.popupMode;
                Launcher of = Launcher.getLauncher(view.getContext());
                // In safe mode only a toast is shown and false is returned; otherwise the widget
                // sheet opens and true is returned.
                if (of.getPackageManager().isSafeMode()) {
                    Toast.makeText(of, R.string.safemode_widget_error, 0).show();
                } else {
                    WidgetsFullSheet.show(of, true);
                    z = true;
                }
                return z;
        }
    }
}
