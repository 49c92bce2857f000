/*
 * Transition epicenter callback that returns the Rect given at construction whenever a transition
 * asks for its epicenter.
 */
package com.android.launcher3;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final Rect epicenter;

    public EpicenterRectCallback(Rect epicenter) {
        this.epicenter = epicenter;
    }

    @Override // android.transition.Transition.EpicenterCallback
    public final Rect onGetEpicenter(Transition transition) {
        return this.epicenter;
    }
}
