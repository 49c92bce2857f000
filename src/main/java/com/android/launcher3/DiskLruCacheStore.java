/*
 * Stores cache entries on disk through a DiskEntryCache limited to maxSize, and names each entry
 * by the SHA-256 hex digest of its string key instead of the key itself. Reads go through get,
 * which wraps a DiskEntryCache snapshot. Writes go through edit, which wraps an entry. A snapshot
 * can be turned into an editor, and committing an editor returns a new snapshot. In both wrappers,
 * file index 0 is the data file and index 1 is the metadata file.
 */
package com.android.launcher3;

public final class DiskLruCacheStore implements CacheStore {
    public final CacheFileSystem fileSystem;
    public final DiskEntryCache cache;

    @Override
    public final CacheFileSystem getFileSystem() {
        return fileSystem;
    }

    @Override
    public final CacheSnapshotImpl get(String key) {
        ByteStrings instance = ByteStrings.INSTANCE;
        // Hashing maps any key to a fixed-length hex name. get and edit must hash the same way, or
        // a later read would not find an edited entry.
        key = ByteStrings.Companion.encodeUtf8(key).digest("SHA-256").hex();
        DiskEntryCache.Snapshot snapshot = cache.getSnapshot(key);
        return snapshot != null ? new CacheSnapshotImpl(snapshot) : null;
    }

    @Override
    public final CacheEditorImpl edit(String key) {
        ByteStrings instance = ByteStrings.INSTANCE;
        key = ByteStrings.Companion.encodeUtf8(key).digest("SHA-256").hex();
        DiskEntryCache.Entry entry = cache.getEntry(key);
        return entry != null ? new CacheEditorImpl(entry) : null;
    }

    public DiskLruCacheStore(long maxSize, FilePath directory, SystemFileSystem systemFileSystem,
            CacheTaskRunner taskRunner) {
        fileSystem = systemFileSystem;
        cache = new DiskEntryCache(systemFileSystem, directory, taskRunner, maxSize);
    }

    public static final class CacheEditorImpl implements CacheStore.Editor {
        public final DiskEntryCache.Entry entry;

        @Override
        public final CacheSnapshotImpl commit() {
            DiskEntryCache.Entry current = entry;
            DiskEntryCache owner = current.owner;
            DiskEntryCache.Snapshot snapshot;
            // Closing the entry and rereading its snapshot both happen under the owner's lock, so
            // no other synchronized cache call can run between them.
            synchronized (owner) {
                current.close();
                snapshot = owner.getSnapshot(current.entry.key);
            }
            return snapshot != null ? new CacheSnapshotImpl(snapshot) : null;
        }

        @Override
        public final FilePath data() {
            return entry.newFile(0);
        }

        @Override
        public final FilePath metadata() {
            return entry.newFile(1);
        }

        @Override
        public final void close() {
            entry.close();
        }

        public CacheEditorImpl(DiskEntryCache.Entry entry) {
            this.entry = entry;
        }
    }

    public static final class CacheSnapshotImpl {
        public final DiskEntryCache.Snapshot snapshot;

        public final CacheEditorImpl edit() {
            DiskEntryCache.Snapshot current = snapshot;
            DiskEntryCache owner = current.owner;
            DiskEntryCache.Entry entry;
            synchronized (owner) {
                // The snapshot is marked locked before an entry for the same key is requested, and
                // both steps hold the owner's lock. unlock clears this flag.
                current.setLocked(true);
                entry = owner.getEntry(current.entry.key);
            }
            return entry != null ? new CacheEditorImpl(entry) : null;
        }

        public final FilePath metadata() {
            return snapshot.getFile(1);
        }

        public final FilePath data() {
            return snapshot.getFile(0);
        }

        public final void unlock() {
            snapshot.setLocked(false);
        }

        public CacheSnapshotImpl(DiskEntryCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }
    }
}
