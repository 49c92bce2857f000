/*
 * Singleton runnable, posted by PostOnceHelper, that sets PostOnceHelper.pending back to true so
 * that the next postOnce call can post again.
 */
package com.android.launcher3;

public final class ResetRunnable implements Runnable {
   public static final ResetRunnable INSTANCE = new ResetRunnable();

   @Override
   public final void run() {
      boolean wasPending = PostOnceHelper.pending;
      PostOnceHelper.pending = true;
   }
}
