/*
 * Immutable AutoValue type pairing a report's name, its EventRecord type and its File on disk.
 */
package com.android.launcher3;

import com.google.auto.value.AutoValue;

import java.io.File;

@AutoValue
public abstract class ReportFile {
    public abstract String getName();

    public abstract EventRecord getType();

    public abstract File getFile();
}
