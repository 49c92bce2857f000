/*
 * Handles taps and long presses on the workspace and forwards finished taps to the live wallpaper
 * as tap commands. On ACTION_DOWN, onTouch arms a long press by posting this object as a Runnable.
 * After the long-press timeout, run fires it: it either shows the options popup or long-clicks the
 * current page. onTouch and run share touchState, which goes from TOUCH_STATE_REST to SCROLLING
 * when armed, to DRAG when fired, and to CALLED once the workspace has been sent a cancel.
 * cancelLongPress resets touchState.
 */
package com.android.launcher3;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.android.launcher3.views.OptionsPopupView;

/**
 * Touch controller which handles swipe and long press on workspace
 */
public final class WorkspaceTouchListener implements View.OnTouchListener, Runnable {

    public final Rect tmpRect = new Rect();
    public final Launcher launcher;
    public final Workspace workspace;
    public final int touchSlop;
    /**
     * Position where the long press was armed; the options popup opens at this point.
     */
    public final PointF downPoint = new PointF();
    /**
     * Recorded only on ACTION_DOWN in the normal state, and compared with the ACTION_UP position
     * to detect a tap.
     */
    public float downX;
    public float downY;

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;
    private static final int TOUCH_STATE_DRAG = 2;
    private static final int TOUCH_STATE_CALLED = 3;

    /**
     * Set when run opens the options popup and cleared by cancelLongPress. It decides whether the
     * next tap is sent to the wallpaper.
     */
    public boolean optionsShown;
    public int touchState = TOUCH_STATE_REST;

    public WorkspaceTouchListener(Launcher launcher, Workspace workspace) {
        this.launcher = launcher;
        this.workspace = workspace;
        touchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean normalState = launcher.isInState(LauncherState.NORMAL)
                && !workspace.isSwitchingState(false);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (normalState) {
                    downX = ev.getX();
                    downY = ev.getY();
                }

                // The pending callback is removed whether or not the long press is armed, so at
                // most one is ever queued. Arming needs no open top view, the normal or all-apps
                // state, and a touch inside the inset area.
                boolean handleLongPress = defaultScreenDetector() && workspaceInModalState(ev);
                cancelLongPress();
                if (handleLongPress) {
                    touchState = TOUCH_STATE_SCROLLING;
                    downPoint.set(ev.getX(), ev.getY());
                    workspace.postDelayed(this, ViewConfiguration.getLongPressTimeout());
                }
                workspace.onTouchEvent(ev);

                return true;

            case MotionEvent.ACTION_UP:
                if (normalState) {
                    float diffX = Math.abs(downX - ev.getX());
                    float diffY = Math.abs(downY - ev.getY());
                    // For example, with a slop of 8, a press at (100, 100) released at (105, 96)
                    // moves 5 and 4 pixels. Both are within slop, so it counts as a tap and the
                    // event is not consumed.
                    if (diffX <= (float) touchSlop && diffY <= (float) touchSlop) {
                        workspace.onTapUp();
                        cancelLongPress();
                        return false;
                    }
                }
        }
        if (doesntDoInterception(action, ev)) {
            return false;
        }

        // Once the long press has fired, the workspace receives a single cancel. The original
        // action is then restored, so the rest of this method still sees it.
        if (touchState == TOUCH_STATE_DRAG) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
            workspace.onTouchEvent(ev);
            ev.setAction(action);
            touchState = TOUCH_STATE_CALLED;
        }

        boolean curResult;
        switch (touchState) {
            case TOUCH_STATE_SCROLLING:
                workspace.onTouchEvent(ev);
                // A nonzero workspace touch state means the workspace has taken the gesture, so
                // the pending long press is dropped.
                if (workspace.touchState != 0) {
                    cancelLongPress();
                }
                curResult = true;
                break;

            case TOUCH_STATE_DRAG:
            case TOUCH_STATE_CALLED:
                curResult = true;
                break;

            default:
                curResult = false;
        }

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Wallpaper tap commands go out only when the workspace is idle and its current
                // page exists.
                if (workspace.touchState == 0 && workspace.getChildAt(workspace.currentPage) != null) {
                    boolean shouldPropagate = true;

                    // Kustom wallpapers don't get the tap after the options popup was shown
                    if (optionsShown) {
                        // pkgName starts empty, so a static wallpaper with no WallpaperInfo never
                        // matches the check below.
                        String pkgName = "";
                        WallpaperInfo wpInfo = WallpaperManager.getInstance(launcher).getWallpaperInfo();
                        if (wpInfo != null) {
                            pkgName = wpInfo.getPackageName();
                        }
                        if (pkgName.equals("org.kustom.wallpaper")) {
                            shouldPropagate = false;
                        }
                    }
                    if (shouldPropagate) {
                        int[] pos = workspace.tmpLocation;
                        workspace.getLocationOnScreen(pos);
                        int actionIndex = ev.getActionIndex();
                        // The event position is relative to the workspace, so adding the
                        // workspace's screen location gives screen coordinates. getAction keeps
                        // the pointer index for ACTION_POINTER_UP, so that case sends a secondary
                        // tap.
                        pos[0] += (int) ev.getX(actionIndex);
                        pos[1] += (int) ev.getY(actionIndex);
                        String string = ev.getAction() == MotionEvent.ACTION_UP ? WallpaperManager.COMMAND_TAP : WallpaperManager.COMMAND_SECONDARY_TAP;
                        workspace.windowSession.sendWallpaperCommand(workspace.getWindowToken(),
                                string, pos[0], pos[1], 0, null);
                    }
                }
        }

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            cancelLongPress();
        }

        return curResult;
    }

    // Hands the event straight to the workspace in the normal state unless a page is still settling
    private boolean doesntDoInterception(int action, MotionEvent ev) {
        // Passes the event on when the page is not scrolling or is already settling, the launcher
        // is in the normal state, and the action is either a move or an up while the workspace
        // switches state. Returning true makes onTouch return false immediately.
        if (!(workspace.isPageScrolling && !workspace.isPageSettling)
                && launcher.isInState(LauncherState.NORMAL)
                && (action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP && workspace.isSwitchingState(false))) {
            workspace.onTouchEvent(ev);
            return true;
        }

        return false;
    }

    @Override
    public final void run() {
        // Does nothing unless the long press is still armed, because cancelLongPress resets the
        // state if the gesture ended first.
        if (touchState == TOUCH_STATE_SCROLLING) {
            boolean dw = launcher.isInState(LauncherState.NORMAL);

            boolean defaultScreenState = defaultScreenDetector();
            // defaultScreenDetector accepts only the normal or all-apps states, so this branch
            // runs in all-apps with no open top view. Here the parent is asked to stop
            // intercepting touches.
            if (defaultScreenState && !dw) {
                touchState = TOUCH_STATE_DRAG;
                workspace.getParent().requestDisallowInterceptTouchEvent(true);
                workspace.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);

                boolean isBottom = launcher.isBottomSheetOpen();
                boolean isOverlay = launcher.isOverlayOpen();
                // The popup opens only when neither a bottom sheet nor the overlay is open. With
                // only a bottom sheet open, the sheet is closed instead; with the overlay open,
                // nothing more happens.
                if (!isBottom && !isOverlay) {
                        launcher.getUserEventDispatcher().logLongPressEvent(1, 0, 1, workspace.currentPage);
                        OptionsPopupView.show(launcher, downPoint.x, downPoint.y);
                        optionsShown = true;
                } else if (isBottom && !isOverlay) {
                    launcher.closeBottomSheet();
                }
            } else if (dw) {
                touchState = TOUCH_STATE_DRAG;
                LongClickHandler.INSTANCE.onLongClick(workspace.getChildAt(workspace.currentPage));
            } else {
                cancelLongPress();
            }
        }
    }

    public final void cancelLongPress() {
        // Drops the Runnable posted on ACTION_DOWN so that a pending run will not fire.
        workspace.removeCallbacks(this);
        touchState = TOUCH_STATE_REST;
        optionsShown = false;
    }

    private boolean defaultScreenDetector() {
        return BottomSheetUtils.getTopOpenView(launcher) == null
                && (launcher.isInState(LauncherState.ALL_APPS) || launcher.isInState(LauncherState.NORMAL));
    }

    // Only touches away from the padded screen edges may start a long press
    private boolean workspaceInModalState(MotionEvent ev) {
        // The hit area is the root view minus the device padding, shrunk by touchInset on every
        // side. For example, with width 1080, left and right padding of 20 and touchInset 10, x
        // must lie from 30 to 1049, because Rect.contains excludes the right edge.
        DeviceProfile grid = launcher.getDeviceProfile();
        View root = launcher.rootView;
        Rect padding = grid.padding;
        int width = root.getWidth();
        int height = root.getHeight();
        int left = padding.left;
        int top = padding.top;
        int right = width - padding.right;
        int bottom = height - padding.bottom;
        Rect tmpRect = this.tmpRect;
        tmpRect.set(left, top, right, bottom);
        tmpRect.inset(grid.touchInset, grid.touchInset);
        return tmpRect.contains((int) ev.getX(), (int) ev.getY());
    }
}
