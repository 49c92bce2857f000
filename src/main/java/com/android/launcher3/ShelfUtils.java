package com.android.launcher3;

/**
 * Stand-in: tells the system UI (com.android.systemui.shared) the height of the launcher's shelf;
 * no system UI here listens, so it only keeps what it was told.
 */
public final class ShelfUtils {
    public static boolean shelfVisible;
    public static int shelfHeight;

    private ShelfUtils() {
    }

    public static void updateShelf(int height, boolean visible) {
        shelfHeight = height;
        shelfVisible = visible;
    }
}
