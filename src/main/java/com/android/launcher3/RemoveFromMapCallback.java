/*
 * Completion callback that removes its key from PendingRemovalRegistry's shared pending map, sets
 * its flag to true and, when that removal leaves the map empty, calls notifyEmpty(true).
 */
package com.android.launcher3;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RemoveFromMapCallback
implements ResultCallback {
   public final String key;
   public final AtomicBoolean done;

   @Override
   public final void onResult(Object result) {

      final HashMap m = PendingRemovalRegistry.pendingMap;
      m.remove(this.key);
      this.done.set(true);
      if (m.size() == 0) {
         PendingRemovalRegistry.notifyEmpty(true);
      }

   }

   public RemoveFromMapCallback(String key, AtomicBoolean done) {
      this.key = key;
      this.done = done;
   }
}
