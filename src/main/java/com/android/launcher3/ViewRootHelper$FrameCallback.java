/*
 * Declares an empty frame-drawing callback that ViewRootHelper registers with a view root when it
 * requests a frame.
 */
package com.android.launcher3;

import android.view.ThreadedRenderer$FrameDrawingCallback;

public final class ViewRootHelper$FrameCallback implements ThreadedRenderer$FrameDrawingCallback {
}
