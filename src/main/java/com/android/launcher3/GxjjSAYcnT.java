/*
 * Abstract base, generic over A and L, whose only constructor takes a ListenerRef.Key of L.
 */
package com.android.launcher3;

public abstract class GxjjSAYcnT<A, L> {
   public GxjjSAYcnT(ListenerRef.Key<L> key) {
   }
}
