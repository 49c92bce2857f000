/*
 * Thrown for a missing source file, handing the file and a fixed message to Kotlin's file-system
 * exception.
 */
package com.android.launcher3;

import kotlin.io.FileSystemException;
import java.io.File;

public final class SourceFileNotFoundException extends FileSystemException {
    public SourceFileNotFoundException(File file) {
        super(file, null, "The source file doesn't exist.");
    }

    public SourceFileNotFoundException(File file, File other, String reason, int flags) {
        super(file, other, reason);
    }
}
