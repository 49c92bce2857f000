package com.android.launcher3;

/**
 * Declares no methods, so implementing it adds no obligations.
 * Declares no methods; implementing it only marks a type.
 */
public interface EmptyMarker {

}
