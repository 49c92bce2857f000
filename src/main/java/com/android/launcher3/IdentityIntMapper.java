package com.android.launcher3;

public abstract class IdentityIntMapper {
    /**
     * An instance which returns the input unchanged.
     */
    public static final IdentityIntMapper IDENTITY = new IdentityIntMapper() {
    };

    /**
     * Map int
     */
    public int apply(int index) {
        // Returns the index unchanged; IDENTITY overrides nothing.
        return index;
    }
}
