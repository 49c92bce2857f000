/*
 * Adapts the assist data receiver binder stub by passing each incoming assist bundle and
 * screenshot bitmap straight to the listener given at construction, without changing or filtering
 * them.
 */
package com.android.launcher3;

import android.app.IAssistDataReceiver;
import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Forwards {@link IAssistDataReceiver} calls to an {@link AssistDataListener}.
 */
public final class AssistDataForwarder extends IAssistDataReceiver.Stub {
    public final AssistDataListener forwardTo;

    public AssistDataForwarder(AssistDataListener forwardTo) {
        this.forwardTo = forwardTo;
    }

    @Override
    public final void onHandleAssistData(Bundle bundle) {
        forwardTo.onHandleAssistData(bundle);
    }

    @Override
    public final void onHandleAssistScreenshot(Bitmap bitmap) {
        forwardTo.onHandleAssistScreenshot(bitmap);
    }
}
