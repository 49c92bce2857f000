/*
 * Protocol buffer parse error for a tag that has an unusable wire type.
 */
package com.android.launcher3;

public final class InvalidWireTypeException extends ProtocolBufferException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
