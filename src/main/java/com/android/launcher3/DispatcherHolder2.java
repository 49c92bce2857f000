/*
 * Holds two shared dispatchers in static fields, the MAIN name and the IO dispatcher, both set
 * when the class loads.
 */
package com.android.launcher3;

public final class DispatcherHolder2 {
    public static final DispatcherNames primary = DispatcherNames.MAIN;
    public static final Dispatcher secondary;

    static {
        int i = DispatcherDefaults.DEFAULT_PARALLELISM;
        secondary = Dispatcher.IO;
    }
}
