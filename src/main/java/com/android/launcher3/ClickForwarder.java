/*
 * Wraps a Kotlin function as a click listener and passes it the clicked view. Each click first
 * goes through PostOnceHelper.postOnce, and the handler runs only when that returns true.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final Function1 target;

    public ClickForwarder(Function1 clickHandler) {
        this.target = clickHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (PostOnceHelper.postOnce(view)) {
            this.target.invoke(view);
        }
    }
}
