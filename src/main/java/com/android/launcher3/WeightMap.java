/*
 * Keeps a sparse map from row items to float weights for one WeightRow, held in parallel arrays
 * indexed by slot. Lookup hashes an item id into one of 16 fixed buckets and follows the
 * nextInBucket chain. The prev/next links form a list sorted by ascending id from head, which the
 * positional accessors and bulk arithmetic walk, and a key of -1 marks a free slot. Weights
 * smaller in magnitude than 0.001 are not kept, and inserts and removals also update the item's
 * usageCount and row membership.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class WeightMap implements WeightRow.Weights {
    /**
     * Values strictly between -0.001 and 0.001 count as zero: put removes the entry, and add skips
     * or evicts it.
     */
    private static final float NEGLIGIBLE_WEIGHT = 0.001F;

    public final WeightRow owner;
    public final RowItemCache items;

    public int capacity = 16;
    // Hash buckets over item ids; slots of one bucket chain through nextInBucket
    public final int[] buckets = new int[16];
    public int[] nextInBucket = new int[16];
    public int[] keys = new int[16];
    public float[] values = new float[16];
    // Used slots form a list sorted by item id
    public int[] prev = new int[16];
    public int[] next = new int[16];

    public int size = 0;
    /**
     * Slot of the smallest id, or -1 when the map is empty.
     */
    public int head = -1;

    public WeightMap(WeightRow owner, RowItemCache items) {
        this.owner = owner;
        this.items = items;
        clear();
    }

    /**
     * Returns the slot holding item's id or -1; e.g. id 37 hashes to bucket 5, and the chain from
     * buckets[5] is followed until a key equals 37.
     */
    public int indexOf(RowItem item) {
        if (size == 0) return -1;
        final int itemId = item.id;
        final int bucketIdx = itemId % 16;
        int idx = buckets[bucketIdx];
        if (idx == -1) return -1;
        if (keys[idx] == itemId) return idx;
        while (idx != -1 && keys[idx] != itemId) {
            idx = nextInBucket[idx];
        }
        if (idx != -1) return keys[idx] == itemId ? idx : -1;
        return -1;
    }

    /**
     * Fills a free slot and counts it, but leaves the list links and bucket chain for the caller
     * to set afterwards.
     */
    public void insertNode(int index, RowItem item, float weight) {
        // Update slot
        keys[index] = item.id;
        values[index] = weight;
        prev[index] = -1;
        next[index] = -1;
        item.addToRow(owner);
        item.usageCount++;
        this.size++;
    }

    /**
     * Appends the slot to the end of its bucket's chain and terminates it there.
     */
    public void linkBucket(RowItem item, int index) {
        final int bucketIdx = item.id % 16;
        int idx = buckets[bucketIdx];
        if (idx != -1) {
            while (nextInBucket[idx] != -1) {
                idx = nextInBucket[idx];
            }
            nextInBucket[idx] = index;
        } else {
            buckets[bucketIdx] = index;
        }
        nextInBucket[index] = -1;
    }

    @Override
    public void put(RowItem item, float weight) {
        // A near-zero weight such as 0.0005 deletes any existing entry, with cyclic removal,
        // instead of being stored.
        if (weight > -NEGLIGIBLE_WEIGHT && weight < NEGLIGIBLE_WEIGHT) {
            remove(item, true);
            return;
        }

        // In an empty map, slot 0 is free, so it becomes the only list node and the head.
        if (size == 0) {
            insertNode(0, item, weight);
            linkBucket(item, 0);
            head = 0;
            return;
        }

        int index = indexOf(item);
        if (index == -1) {
            // New node, find insertion point
            if (size + 1 >= capacity) {
                // Grow the maps
                final int newCapacity = capacity * 2;
                // Growing once size + 1 reaches capacity (e.g. 15 of 16 used) leaves at least two
                // free slots for the search below; buckets keeps length 16.
                keys = Arrays.copyOf(keys, newCapacity);
                values = Arrays.copyOf(values, newCapacity);
                prev = Arrays.copyOf(prev, newCapacity);
                next = Arrays.copyOf(next, newCapacity);
                nextInBucket = Arrays.copyOf(nextInBucket, newCapacity);

                // Update new slots
                for (int i = capacity; i < newCapacity; i++) {
                    keys[i] = -1;
                    nextInBucket[i] = -1;
                }

                capacity = newCapacity;
            }

            // Finds prevCursor, the last slot whose id is below the new one; with ids 2, 5 and 9
            // and a new id 7, the node goes between 5 and 9.
            int i = head;
            int prevCursor = -1;
            for (int u = 0; u < size; u++) {
                int currentIndex = keys[i];
                if (currentIndex == item.id) {
                    values[i] = weight;
                    return;
                }
                if (currentIndex < item.id) {
                    prevCursor = i;
                }
                if ((i = next[i]) == -1) {
                    break;
                }
            }

            // Find empty slot
            for (i = 0; i < capacity; i++) {
                if (keys[i] == -1) {
                    index = i;
                    break;
                }
                index = -1;
            }

            // Update slot
            insertNode(index, item, weight);

            // Insert entry
            if (prevCursor != -1) {
                // Insert into middle or back
                prev[index] = prevCursor;
                next[index] = next[prevCursor];
                next[prevCursor] = index;
            } else {
                // Insert into front
                prev[index] = -1;
                if (size > 0) {
                    next[index] = head;
                    head = index;
                } else {
                    next[index] = -1;
                }
            }
            // Points the successor, if any, back at the new node so the list stays doubly linked.
            if (next[index] != -1) {
                prev[next[index]] = index;
            }

            linkBucket(item, index);
        } else {
            // Existing node
            values[index] = weight;
        }
    }

    @Override
    public void add(RowItem item, float weight, boolean cyclic) {
        if (weight > -NEGLIGIBLE_WEIGHT && weight < NEGLIGIBLE_WEIGHT) return;

        int index = indexOf(item);
        if (index == -1) {
            // New node
            put(item, weight);
        } else {
            // Existing node
            values[index] += weight;
            // If the sum cancels, e.g. 0.5 plus -0.4995 giving 0.0005, the entry is removed and
            // cyclic decides row detachment.
            final float current = values[index];
            if (current > -NEGLIGIBLE_WEIGHT && current < NEGLIGIBLE_WEIGHT) {
                // Evict node
                values[index] = 0;
                remove(item, cyclic);
            }
        }
    }

    @Override
    public void negateAll() {
        for (int i = head, u = 0; u < size; u++) {
            values[i] *= -1;
            if ((i = next[i]) == -1) break;
        }
    }

    @Override
    public void divideAll(float divisor) {
        for (int i = head, u = 0; u < size; u++) {
            values[i] /= divisor;
            if ((i = next[i]) == -1) break;
        }
    }

    /**
     * Substitutes otherNode's row into this one: the weight held here for its item becomes the
     * factor, that term is removed, and the other map's weights are added scaled by it. When the
     * item is absent, the factor is 0 and every add is skipped.
     */
    @Override
    public float moveTo(WeightRow otherNode, boolean cyclic) {
        final float percent = get(otherNode.item);
        remove(otherNode.item, cyclic);
        WeightMap otherMap = (WeightMap) otherNode.weights;
        final int otherSize = otherMap.size;
        // Scans the other map's slots in slot order until otherSize used slots are seen; each key
        // also indexes items.indexedItems.
        for (int i = 0, u = 0; u < otherSize; i++) {
            final int index = otherMap.keys[i];
            if (index != -1) {
                add(((RowItem[]) items.indexedItems)[index],
                        otherMap.values[i] * percent, cyclic);
                u++;
            }
        }
        return percent;
    }

    @Override
    public float get(RowItem item) {
        int index = indexOf(item);
        return index != -1 ? values[index] : 0;
    }

    @Override
    public float remove(RowItem item, boolean cyclic) {
        // Returns the removed weight, or 0 with no change when the item is absent.
        final int index = indexOf(item);
        if (index == -1) return 0;
        // Unlink from bucket
        final int itemId = item.id;
        final int bucketIdx = itemId % 16;
        // Unlinks the slot from its bucket chain, either by advancing the bucket head or by
        // relinking its chain predecessor.
        int idx = buckets[bucketIdx];
        if (idx != -1) {
            if (keys[idx] == itemId) {
                buckets[bucketIdx] = nextInBucket[idx];
                nextInBucket[idx] = -1;
            } else {
                while (nextInBucket[idx] != -1 && keys[nextInBucket[idx]] != itemId) {
                    idx = nextInBucket[idx];
                }
                if (nextInBucket[idx] != -1 && keys[nextInBucket[idx]] == itemId) {
                    final int found = nextInBucket[idx];
                    nextInBucket[idx] = nextInBucket[found];
                    nextInBucket[found] = -1;
                }
            }
        }

        // Remove item
        final float value = values[index];
        // Splices the slot out of the sorted list and frees it; its own prev and next are
        // overwritten when the slot is reused.
        if (head == index) head = next[index];
        keys[index] = -1;
        if (prev[index] != -1) next[prev[index]] = next[index];
        if (next[index] != -1) prev[next[index]] = prev[index];

        size--;
        item.usageCount--;
        if (cyclic) item.removeFromRow(owner);
        return value;
    }

    @Override
    public boolean contains(RowItem item) {
        return indexOf(item) != -1;
    }

    @Override
    public void clear() {
        // Detaches every current item from the row before the keys are wiped, because entryAt
        // reads them.
        final int count = size;
        for (int u = 0; u < count; u++) {
            RowItem item = entryAt(u);
            if (item != null) item.removeFromRow(owner);
        }

        for (int i = 0; i < capacity; i++) {
            keys[i] = -1;
            nextInBucket[i] = -1;
        }

        for (int i = 0; i < 16; i++) {
            buckets[i] = -1;
        }

        size = 0;
        head = -1;
    }

    @Override
    public int size() {
        return size;
    }

    /**
     * Returns the item at position index in ascending id order, so index 0 is the smallest id, or
     * null when index is out of range.
     */
    @Override
    public RowItem entryAt(int index) {
        if (size == 0) return null;
        int i = head;
        for (int u = 0; u < size; u++) {
            if (u == index && i != -1) return ((RowItem[]) items.indexedItems)[keys[i]];
            if ((i = next[i]) == -1) break;
        }
        return null;
    }

    /**
     * Walks the same order as entryAt, so valueAt(k) pairs with entryAt(k); an out-of-range index
     * gives 0.
     */
    @Override
    public float valueAt(int index) {
        int i = head;
        for (int u = 0; u < size; u++) {
            if (u == index) return values[i];
            if ((i = next[i]) == -1) break;
        }
        return 0;
    }

    /**
     * Lists each entry in id order with the items before and after it in the list.
     */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(hashCode() + " { ");
        for (int i = 0; i < size; i++) {
            RowItem item = entryAt(i);
            if (item != null) {
                s.append(item).append(" = ").append(valueAt(i)).append(" ");
                int old = indexOf(item);
                s.append("[p: ");
                if (prev[old] != -1)
                    s.append(((RowItem[]) items.indexedItems)[keys[prev[old]]]);
                else s.append("none");
                s.append(", n: ");
                if (next[old] != -1)
                    s.append(((RowItem[]) items.indexedItems)[keys[next[old]]]);
                else s.append("none");
                s.append("]");
            }
        }
        return s.append(" }").toString();
    }
}
