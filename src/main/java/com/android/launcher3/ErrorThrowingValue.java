/*
 * An instance factory whose resolve never returns. It always throws a ConstructionException
 * carrying the stored message, which is null after the no-argument constructor.
 */
package com.android.launcher3;

public final class ErrorThrowingValue implements InstanceFactory {
    public String message;
    public ErrorThrowingValue() {

    }
    public ErrorThrowingValue(String message) {
        this.message = message;
    }

    @Override
    public Object resolve() {
        throw new ConstructionException(message);
    }
}
