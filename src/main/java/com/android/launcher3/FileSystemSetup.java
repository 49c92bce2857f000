package com.android.launcher3;

import java.io.File;

/** Keeps the directory the launcher writes its own files (logs) under, set once at process start. */
public final class FileSystemSetup {
    public static File dir;

    public static void init(File filesDir) {
        dir = filesDir;
    }
}
