/*
 * Declares indexed, sized access to Locale entries plus two further accessors.
 */
package com.android.launcher3;

import java.util.Locale;

public interface LocaleSequence {
    boolean isEmpty();

    Object getCastedInstance();

    int size();

    String obfuscatePii();

    Locale get(int i);
}
