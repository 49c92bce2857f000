package com.android.launcher3;

/** What a launcher event carries; the events posted so far carry nothing more. */
public final class EventData {
}
