/*
 * Base for a main-thread coroutine dispatcher: subclasses must supply an immediate variant, and
 * toString gives readable debug names. toString compares this instance with the global main
 * dispatcher and with that dispatcher's immediate form, and falls back to the class name and hex
 * address. limitedParallelism never wraps, returning this dispatcher itself.
 */
package com.android.launcher3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.LimitedDispatcherKt;

public abstract class MainDispatcher extends MainCoroutineDispatcher {
    public abstract MainDispatcher getImmediate();

    @Override
    public CoroutineDispatcher limitedParallelism(int i) {
        LimitedDispatcherKt.checkParallelism(1);
        return this;
    }

    @Override
    public String toString() {
        String str;
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        if (this == mainDispatcher) {
            str = "Dispatchers.Main";
        } else {
            MainCoroutineDispatcher immediate = null;
            try {
                immediate = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException unused) {
            }
            str = this == immediate ? "Dispatchers.Main.immediate" : null;
        }
        // Example: an instance of a subclass named X that is neither main form prints as X@
        // followed by its hex address.
        return str == null ? getClass().getSimpleName() + "@" + DebugStringsKt.getHexAddress(this) : str;
    }
}
