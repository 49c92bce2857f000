/*
 * Holds five storage-tuning values for an event store in final fields set once by the constructor,
 * and exposes them through the StoreConfig getters. Equality and hashing are value-based: equals
 * compares field by field against any StoreConfig through its getters, and hashCode mixes the same
 * five values, so two configs built with the same arguments are equal and hash alike.
 */
package com.android.launcher3;

/**
 * Immutable implementation of {@link StoreConfig}.
 */
public final class EventStoreConfig extends StoreConfig {

    public final long maxStorageSizeInBytes;

    public final int loadBatchSize;

    public final int criticalSectionEnterTimeoutMs;

    public final long eventCleanUpAge;

    public final int maxBlobByteSizePerRow;

    @Override
    public final String toString() {
        return "EventStoreConfig{" +
                "maxStorageSizeInBytes=" + maxStorageSizeInBytes +
                ", loadBatchSize=" + loadBatchSize +
                ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs +
                ", eventCleanUpAge=" + eventCleanUpAge +
                ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow +
                "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any StoreConfig subtype is accepted, not just this class, and its values are read
        // through getters rather than fields.
        if (o instanceof StoreConfig) {
            StoreConfig that = (StoreConfig) o;
            return (this.maxStorageSizeInBytes == that.getMaxStorageSizeInBytes()) &&
                    (this.loadBatchSize == that.getLoadBatchSize()) &&
                    (this.criticalSectionEnterTimeoutMs == that.getCriticalSectionEnterTimeoutMs()) &&
                    (this.eventCleanUpAge == that.getEventCleanUpAge()) &&
                    (this.maxBlobByteSizePerRow == that.getMaxBlobByteSizePerRow());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and, before each field, multiplies by 1000003 and then XORs the field in, so
        // the order of the fields changes the result.
        int h$ = 1;
        h$ *= 1000003;
        // A long is folded by XORing its upper 32 bits into its lower ones; the compound
        // assignment then keeps only the low 32 bits of the result.
        h$ ^= ((maxStorageSizeInBytes >>> 32) ^ maxStorageSizeInBytes);
        h$ *= 1000003;
        h$ ^= loadBatchSize;
        h$ *= 1000003;
        h$ ^= criticalSectionEnterTimeoutMs;
        h$ *= 1000003;
        h$ ^= ((eventCleanUpAge >>> 32) ^ eventCleanUpAge);
        h$ *= 1000003;
        h$ ^= maxBlobByteSizePerRow;
        return h$;
    }

    /**
     * The max storage size in bytes.
     */
    @Override
    public final long getMaxStorageSizeInBytes() {
        return maxStorageSizeInBytes;
    }

    /**
     * The max number of events to be loaded in one batch.
     */
    @Override
    public final int getLoadBatchSize() {
        return loadBatchSize;
    }

    /**
     * The timeout to enter the critical section, in milliseconds.
     */
    @Override
    public final int getCriticalSectionEnterTimeoutMs() {
        return criticalSectionEnterTimeoutMs;
    }

    /**
     * The age after which events are cleaned up.
     */
    @Override
    public final long getEventCleanUpAge() {
        return eventCleanUpAge;
    }

    /**
     * The maximum size of blob data that can be stored per event row.
     */
    @Override
    public final int getMaxBlobByteSizePerRow() {
        return maxBlobByteSizePerRow;
    }

    /**
     * Stores the arguments unchecked, so any value, including zero or a negative one, is kept as
     * given.
     */
    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }
}
