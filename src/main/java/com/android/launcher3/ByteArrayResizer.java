package com.android.launcher3;

/**
 * Fits byte arrays to a fixed size of 23 in mode 1.
 */
public final class ByteArrayResizer {
  public final int size;

  public final int mode;

    public ByteArrayResizer() {
      size = 23;
      mode = 1;
    }

  /**
   * Returns a new byte array expanded or shrinked from the original.
   *
   * @param bytes The byte array that will be resized
   * @return The resized byte array
   */
  public byte[] resize(byte[] bytes) {
    // An array already of the target length is returned as the same instance, not copied.
    if (bytes.length == this.size) {
      return bytes;
    } else {
      if (size < 0) {
        throw new IllegalArgumentException("cannot resize to smaller than 0");
      }
      if (this.size == 0) {
        return new byte[0];
      }
      byte[] target = new byte[size];
      // Mode 2 right-aligns. Growing 20 bytes to 23 writes them at index 3; shrinking 30 bytes
      // keeps the last 23.
      if (mode == 2) {
        if (size > bytes.length) {
          System.arraycopy(bytes, 0, target, Math.max(0, Math.abs(size - bytes.length)),
              Math.min(size, bytes.length));
        } else {
          System.arraycopy(bytes, Math.max(0, Math.abs(size - bytes.length)),
              target, Math.min(0, Math.abs(size - bytes.length)),
              Math.min(size, bytes.length));
        }
      } else {
        // Other modes keep the leading bytes and zero-fill the tail.
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, size));
      }
      return target;
    }
  }
}
