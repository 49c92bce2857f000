package com.android.launcher3;

import android.view.View;

public final class PostOnceHelper {
   public static volatile boolean pending = true;

   /**
    * Posts a reset at most once until it runs; returns whether this call posted.
    */
   public static boolean postOnce(View view) {
      vT7KtJefuhaquFBVlps6oJJfEnz.pHCSGQt5WVjRW(view, "view");
      if (pending) {
         pending = false;
         view.post(ResetRunnable.INSTANCE);
         return true;
      }

      return false;
   }
}
