/*
 * Two file suffixes whose toString returns the suffix itself, so ZIP prints as ".zip".
 */
package com.android.launcher3;

public enum FileExtension {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    FileExtension(String str) {
        this.extension = str;
    }

    @Override // java.lang.Enum
    public final String toString() {
        return this.extension;
    }
}
