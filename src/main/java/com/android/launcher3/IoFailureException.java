/*
 * IOException subtype that carries only a message.
 */
package com.android.launcher3;

import java.io.IOException;

public final class IoFailureException extends IOException {
  public IoFailureException(String s) {
    super(s);
  }
}
