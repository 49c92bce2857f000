package com.android.launcher3;

import java.io.File;
import java.io.FileFilter;

/** Accepts the backup files of a folder: plain files whose name ends in ".backup". */
public final class BackupFileFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".backup");
    }
}
