/*
 * A mutable, serializable holder for one long that prints as its decimal value.
 */
package com.android.launcher3;

import java.io.Serializable;

public final class LongValue implements Serializable {
    public long value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }
}
