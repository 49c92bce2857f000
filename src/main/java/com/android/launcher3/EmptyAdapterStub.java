/*
 * Concrete subclass of AdapterBase that adds no members of its own.
 */
package com.android.launcher3;

public class EmptyAdapterStub extends AdapterBase {}
