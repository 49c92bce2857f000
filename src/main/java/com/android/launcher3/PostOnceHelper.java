/*
 * Shared flag that lets postOnce post ResetRunnable at most once until that runnable runs and sets
 * the flag back to true. It returns true only for the call that did the posting, and every call in
 * between returns false.
 */
package com.android.launcher3;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

public final class PostOnceHelper {
   public static volatile boolean pending = true;

   public static boolean postOnce(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      if (pending) {
         pending = false;
         view.post(ResetRunnable.INSTANCE);
         return true;
      }

      return false;
   }
}
