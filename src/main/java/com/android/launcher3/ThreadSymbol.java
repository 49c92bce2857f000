/*
 * Named marker whose string form wraps the name in angle brackets, so the name x prints as "<x>".
 */
package com.android.launcher3;

public final class ThreadSymbol {

    public final String name;

    public ThreadSymbol(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return "<" + name + ">";
    }
}
