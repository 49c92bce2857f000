/*
 * A closeable source that reads bytes into an okio Buffer and exposes a Timeout.
 */
package com.android.launcher3;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;

public interface StreamSource extends Closeable {
    long read(Buffer outBuffer, long expectedByteCount);

    @Override
    void close();

    Timeout getSource();
}
