// Stand-in for Firebase Installations' cross-process lock (CrossProcessLock, package-private in the served
// firebase-installations): an exclusive lock on a file in the app's files folder.
package com.android.launcher3;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public final class ProcessFileLock {
    private final FileChannel channel;
    private final FileLock lock;

    private ProcessFileLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /** Blocks until the lock is held; returns null when the lock file cannot be used. */
    public static ProcessFileLock acquire(Context context) {
        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            return new ProcessFileLock(channel, channel.lock());
        } catch (IOException | Error e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
            return null;
        }
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (IOException ignored) {
            // The lock goes away with the channel anyway.
        }
    }
}
