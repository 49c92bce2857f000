/*
 * Prebuilt JSON key option sets for matching object names: one holds six attribute names and the
 * other the single shapes key.
 */
package com.android.launcher3;

public final class VectorKeys {
    public static final JsonReader3.JsonReaderOptions ATTRIBUTE_NAMES = JsonReader3.JsonReaderOptions.of("ch", "size", "w", "style", "fFamily", "data");
    public static final JsonReader3.JsonReaderOptions SHAPES_KEY = JsonReader3.JsonReaderOptions.of("shapes");
}
