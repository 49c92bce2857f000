/*
 * Abstract Kotlin callback taking a Throwable; subclasses supply both invoke and handleError.
 */
package com.android.launcher3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
public abstract class ErrorCallbackBase extends kotlinx.coroutines.internal.g9qDM7gVZBt64SIbmS1jd3TdFeN5i
        implements Function1<Throwable, Unit> {
    public abstract void handleError(Throwable th);
}
