package com.android.launcher3;

import android.content.Context;
import android.view.View;

/** A plain view built in code; a subclass that posts work makes its handler in ensureHandler(). */
public class BaseView extends View {
    public BaseView(Context context) {
        super(context);
    }

    /** Called before the view needs its handler; the base view has none to make. */
    public void ensureHandler() {
    }
}
