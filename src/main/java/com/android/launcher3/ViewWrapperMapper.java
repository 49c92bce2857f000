/*
 * Provides one shared Kotlin function object that builds a new
 * BaseAppChooserFragment.AppViewHolder around each View it receives.
 */
package com.android.launcher3;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ViewWrapperMapper extends FunctionReferenceImpl implements Function1 {

    /**
     * Created once in the static initializer and reused by every caller.
     */
    public static final ViewWrapperMapper INSTANCE;

    static {
        INSTANCE = new ViewWrapperMapper();
    }

    public ViewWrapperMapper() {
        // Reference to the AppViewHolder(View) constructor.
        super(1, BaseAppChooserFragment.AppViewHolder.class, "<init>", "<init>(Landroid/view/View;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-View argument throws ClassCastException, and a null one fails the next check with
        // an exception.
        View view = (View) obj;
        Intrinsics.checkNotNullParameter(view, "p0");
        return new BaseAppChooserFragment.AppViewHolder(view);
    }
}
