/*
 * Captures a view's ViewRootImpl at construction. On requestFrame it registers a frame-drawing
 * callback with that root and invalidates the root's view to schedule a redraw. With no root, a
 * request does nothing.
 */
package com.android.launcher3;

import android.view.Surface;
import android.view.View;
import android.view.ViewRootImpl;

public final class ViewRootHelper {
    public final ViewRootImpl viewRootImpl;

    public ViewRootHelper(View view) {
        // A null view gives a null root, and so does a view that is not attached to a window.
        this.viewRootImpl = view != null ? view.getViewRootImpl() : null;
        if (this.viewRootImpl != null) {
            Surface surface = this.viewRootImpl.mSurface;
        }
    }

    public static void fail(FrameTransaction transaction) {
        // Always throws NullPointerException, since Java throws that when null is thrown.
        throw null;
    }

    public final void requestFrame(ExtraArg... params) {
        ViewRootImpl receiver = this.viewRootImpl;
        if (receiver == null) {
            return;
        }

        // The callback is registered before the invalidate, so it is in place for the frame that
        // the invalidate schedules.
        receiver.registerRtFrameCallback(new ViewRootHelper$FrameCallback());
        receiver.getView().invalidate();
    }

    public static final class ExtraArg {}
}
