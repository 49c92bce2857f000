/*
 * Copies a ConfigState's bounds and layers as width and height and precomputes their product as
 * area; position, index and visited are left for callers to fill.
 */
package com.android.launcher3;

public final class Snapshot {
    public final int width;
    public final int height;
    public final int area;
    public final int[] position = new int[2];
    public int index;
    public boolean visited = false;

    public Snapshot(ConfigState s) {
        this.width = s.bounds;
        this.height = s.layers;
        // For example, bounds 4 and layers 3 give an area of 12.
        this.area = s.bounds * s.layers;
    }
}
