/*
 * Generic ring buffer holding a capacity, a backing array and producer and consumer positions.
 * copyToNewBuffer installs a new backing array and moves a run of elements into it from an old
 * array. Copying starts at the lower of the two positions, so element order is kept across a
 * resize.
 */
package com.android.launcher3;

public final class RingBuffer<T> extends LauncherInterface {
    public final int capacity;
    public Object[] buffer;

    public long producerIndex;
    public long consumerIndex;
    public int reserved;

    public RingBuffer(int capacity, int sizeHint, int mode) {
        this.capacity = capacity;
    }

    public final long currentIndex() {
        return Math.min(consumerIndex, producerIndex);
    }

    public final Object[] copyToNewBuffer(int count, int newSize, Object[] src) {
        int max = newSize;
        boolean valid = false;
        // Zero or negative sizes, such as a size that overflowed int, are rejected before any
        // allocation.
        if (max > 0) {
            valid = true;
        }
        if (!valid) {
            throw new IllegalStateException("Buffer size overflow".toString());
        }
        Object[] newBuffer = new Object[max];
        // The field is replaced before copying, so a null src still leaves an empty new buffer
        // installed.
        buffer = newBuffer;
        if (src == null) {
            return newBuffer;
        }
        long currentIndex = currentIndex();
        for (int i = 0; i < count; i++) {
            int slot = (int) (currentIndex + ((long) i));
            // Masking with length minus one wraps positions only for power-of-two lengths; e.g.
            // with old length 8 and new length 16, position 9 reads old slot 1 and writes new slot
            // 9.
            newBuffer[max - 1 & slot] = src[(src.length - 1) & slot];
        }
        return newBuffer;
    }
}
