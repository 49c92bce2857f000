/*
 * Acts as a one-argument Kotlin function that, when invoked, checks whether a count was supplied
 * and passes the ColorPickerDialog owner, that flag and a two-argument callback to
 * AssertionErrors.verify, then returns Unit.
 */
package com.android.launcher3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
public final class ConditionalAction extends Lambda implements Function1 {
    public final ColorPickerDialog owner;
    public final Integer count;
    public final TwoArgFunction callback;

    public ConditionalAction(ColorPickerDialog owner, Integer count, TwoArgFunction callback) {
        // Declares an arity of one to the Kotlin Lambda base.
        super(1);
        this.owner = owner;
        this.count = count;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        ((Number)arg).intValue();
        // A null count gives false and any non-null count gives true, whatever its value.
        boolean valid = this.count != null;
        AssertionErrors.verify(this.owner, valid, this.callback);
        return Unit.INSTANCE;
    }
}
