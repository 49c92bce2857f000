/*
 * Adapts a RandomAccessFile to the size, close and read hooks of FileAccessBase. Each hook is
 * synchronized on this object, so a seek and the reads after it can't interleave with another
 * thread's. Checked exceptions are rethrown unchecked through sneakyThrow.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class RandomAccessFileSource extends FileAccessBase {
  public final RandomAccessFile file;

  public RandomAccessFileSource(RandomAccessFile file) {
    this.file = file;
  }

  @Override
  public synchronized long sizeInternal() throws IOException {
    return this.file.length();
  }

  @Override
  public synchronized void closeInternal() {
    try {
      this.file.close();
    } catch (Throwable thrown) {
      // sneakyThrow throws by itself; it is declared to return RuntimeException only so that this
      // throw statement compiles.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public synchronized int readInternal(long offset, byte[] array, int arrayOffset, int byteCount) {
    try {
      Intrinsics.checkNotNullParameter(array, "array");
      // The file pointer is shared, so each call seeks to its own offset first.
      this.file.seek(offset);
      int readCount = 0;
      // Keeps reading until byteCount bytes arrive or end of file; with byteCount 10 and 4 bytes
      // left, it returns 4, and it returns -1 only if no byte was read.
      while (readCount < byteCount) {
        int read = this.file.read(array, arrayOffset + readCount, byteCount - readCount);
        if (read != -1) {
          readCount += read;
        } else {
          if (readCount == 0) {
            return -1;
          } else {
            break;
          }
        }
      }
      return readCount;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generics are erased, so the cast does nothing at runtime and the original Throwable is
    // thrown unchanged.
    throw (T) thrown;
  }
}
