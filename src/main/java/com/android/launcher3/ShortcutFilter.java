package com.android.launcher3;

// Decides whether a shortcut is taken.
public interface ShortcutFilter {
    boolean accepts(ShortcutInfo shortcut);
}
