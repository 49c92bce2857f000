package com.android.launcher3;

// Stand-in for the record a Payload is filed under (outside analytics code); callers read no members of it.
public final class Owner {
}
