package com.android.launcher3.dragndrop;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.android.launcher3.SwipeCallbacks;

import java.util.ArrayList;
import java.util.List;

/** Holds the desktop and the dock, and later what is dragged over them. */
public class DragLayer extends FrameLayout {
    /** Areas of the layer kept from the system's back gesture; none are set while nothing is dragged. */
    public static final List<Rect> rects = new ArrayList<>();

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Set while the launcher's state hides the system's back button. */
    public boolean backButtonHidden;

    /** The dock's view that rises with the dock as the drawer opens; the launcher sets it. */
    public HotseatHolder hotseatHolder;

    /** The system bars' insets around this layer, as the window last gave them. */
    public final Rect insets = new Rect();

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets windowInsets) {
        insets.set(windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetTop(),
                windowInsets.getSystemWindowInsetRight(), windowInsets.getSystemWindowInsetBottom());
        return super.onApplyWindowInsets(windowInsets);
    }

    /**
     * The home screen's gesture controllers (the launcher's state drag, then its TwoFingerSwipeHandler): in
     * this order they see each touch before the views, until one takes the gesture.
     */
    public final List<SwipeCallbacks> touchControllers = new ArrayList<>();
    /** The controller that took the current gesture from the views; null while none has. */
    private SwipeCallbacks activeController;

    /** Offers the touch to the controllers in turn; the first that takes the gesture keeps it. */
    private boolean dispatchToControllers(MotionEvent ev) {
        for (SwipeCallbacks controller : touchControllers) {
            if (controller.dispatchTouchEvent(ev)) {
                activeController = controller;
                return true;
            }
        }
        return false;
    }

    /**
     * Records each touch-down point for drags and popups, and takes the touches over while an icon
     * is dragged.
     */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        com.android.launcher3.Launcher launcher = com.android.launcher3.Launcher.getLauncher(getContext());
        if (ev.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            launcher.dragInfo.position.set(ev.getX(), ev.getY());
            activeController = null;
        }
        if (launcher.dragController.isDragging()) {
            return true;
        }
        if (activeController == null) {
            dispatchToControllers(ev);
        }
        return activeController != null || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        if (com.android.launcher3.Launcher.getLauncher(getContext()).dragController.onControllerTouchEvent(ev)) {
            return true;
        }
        if (touchControllers.isEmpty()) {
            return super.onTouchEvent(ev);
        }
        if (activeController != null) {
            return activeController.forwardTouchEvent(ev);
        }
        // No view took the touch: its down has been seen by onInterceptTouchEvent, the rest comes here.
        if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            dispatchToControllers(ev);
        }
        return true;
    }

    /** The view a drop animation moves over this layer; null while none runs. */
    public View contentView;
    /** The view whose scroll the drop animation follows (a desktop page), and its scroll when the animation began. */
    public View anchorView;
    public int anchorX;

    /** Lets go of the dropped view once its drop animation is over, and redraws the layer. */
    public void clearAnimatedView() {
        contentView = null;
        anchorView = null;
        invalidate();
    }
}
