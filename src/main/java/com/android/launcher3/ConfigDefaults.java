/*
 * Holds fixed Gson-style settings: null serialization, complex map keys, lenient parsing, and two
 * sizes.
 */
package com.android.launcher3;

public final class ConfigDefaults {

  public final boolean serializeNulls = true;
  public final boolean complexMapKeys = true;
  public final boolean lenient = true;
  public final int indentSize = 4;
  public final int spaceCount = 2;

}
