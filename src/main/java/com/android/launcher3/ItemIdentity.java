package com.android.launcher3;

// What identifies one item of a list across changes, from which its stable item is found.
public interface ItemIdentity {
}
