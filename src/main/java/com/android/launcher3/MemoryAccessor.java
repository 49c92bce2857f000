/*
 * Declares object reads and writes at a long offset, and exposes two shared static accessor
 * instances created once when the class loads.
 */
package com.android.launcher3;

public abstract class MemoryAccessor {

  public static final PrimaryMemoryAccessor primaryAccessor = new PrimaryMemoryAccessor();
  public static final SecondaryMemoryAccessor secondaryAccessor = new SecondaryMemoryAccessor();

  public abstract void getObject(long offset, Object content);

  public abstract void putObject(long offset, Object target, Object contents);
}
