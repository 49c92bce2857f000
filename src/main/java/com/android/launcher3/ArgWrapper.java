/*
 * Concrete ArgBase that adds nothing and only passes its ArgChecks to the superclass constructor.
 */
package com.android.launcher3;

public final class ArgWrapper extends ArgBase {
    public ArgWrapper(ArgChecks argChecks) {
        super(argChecks);
    }
}
