/*
 * Two-level cache. put writes only to the listener, rebuilding the key and the value's extras with
 * MapUtils.copyOf, and get asks the listener first and falls back to the delegate when the
 * listener returns null. trim passes the same level to both layers.
 */
package com.android.launcher3;

import java.util.Map;

public final class LayeredCache implements EventSource {
   public final EventListener listener;
   public final EventDelegate delegate;

   public LayeredCache(EventListener listener, EventDelegate delegate) {
      this.listener = listener;
      this.delegate = delegate;
   }

   @Override
   public final void put(Key key, Value value) {
      Map keyExtras = MapUtils.copyOf(key.extras);
      Key copy = new Key(key.id, keyExtras);
      Map valueExtras = MapUtils.copyOf(value.extras);
      this.listener.put(copy, value.content, valueExtras);
   }

   @Override
   public final Value get(Key key) {
      Value value = this.listener.get(key);
      // A value found only in the delegate is returned without being written into the listener.
      if (value == null) {
         value = this.delegate.get(key);
      }

      return value;
   }

   @Override
   public final void trim(int level) {
      this.listener.trim(level);
      this.delegate.trim(level);
   }
}
