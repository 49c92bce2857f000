/*
 * Marker interface that adds no members to ObserverBaseParent.
 */
package com.android.launcher3;

public interface ObserverBase extends ObserverBaseParent {

}
