/*
 * Holds a record for an owner with an enabled flag, two times, a priority, an optional timestamp
 * and a group key, plus a list of entries that starts empty.
 */
package com.android.launcher3;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class Payload {
    public final ArrayList entries;
    public final boolean enabled;
    public final long endTime;
    public final long lastModified;
    public final Owner owner;
    public final int priority;
    public final Long timestamp;
    public final long groupKey;

    public Payload(final Owner owner, final boolean enabled, final String comment, final long lastModified, final long endTime, final int priority, final Long timestamp, final long groupKey) {
        // comment must be non-null, or this Kotlin check throws, yet it is not stored in any
        // field.
        Intrinsics.checkNotNullParameter((Object)comment, "comment");
        this.owner = owner;
        this.enabled = enabled;
        this.lastModified = lastModified;
        this.endTime = endTime;
        this.priority = priority;
        this.timestamp = timestamp;
        this.groupKey = groupKey;
        // The list reference is final, but its contents can change, and it starts empty in both
        // constructors.
        this.entries = new ArrayList();
    }

    public Payload(final Owner owner) {
        // The short form sets enabled to true and passes an empty comment, -1 for both times,
        // priority and group key, and no timestamp.
        this(owner, true, "", -1L, -1L, -1, null, -1L);

    }
}
