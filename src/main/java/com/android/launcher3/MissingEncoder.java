package com.android.launcher3;

/**
 * Fallback encoder that fails for any object whose type has no encoder.
 */
public final class MissingEncoder implements ObjectEncoder {

    /**
     * Always throws; a null o gives a NullPointerException instead.
     */
    @Override
    public final void encode(Object o, ValueWriter valueWriter) {
        throw new EncoderNotFoundException(
                "Couldn't find encoder for type "
                        + o.getClass().getCanonicalName());
    }
}
