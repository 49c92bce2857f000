package com.android.launcher3;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Fallback encoder that fails for any object whose type has no encoder.
 */
public final class MissingEncoder implements ObjectEncoder<Object> {

    /**
     * Always throws; a null o gives a NullPointerException instead.
     */
    @Override
    public final void encode(Object o, ObjectEncoderContext valueWriter) {
        throw new EncodingException(
                "Couldn't find encoder for type "
                        + o.getClass().getCanonicalName());
    }
}
