/*
 * Forwards the payload of accepted messages into a string result sink and reports whether each
 * message was taken.
 */
package com.android.launcher3;

public final class TypeFilterSubscriber implements TypeFilter
{
    public final ResultSink<String> sink;
    
    public TypeFilterSubscriber(final ResultSink<String> sink) {
        this.sink = sink;
    }
    
    @Override
    public boolean accept(final Message2 message2) {
        // Only messages of kind 3, 4 or 5 deliver their payload.
        final boolean link = message2.getKind() == 3;
        if (!link && message2.getKind() != 4 && message2.getKind() != 5) {
            return false;
        }
        // The sink is filled before true is returned. reset has no state to clear.
        this.sink.setResult(message2.payload);
        return true;
    }
    
    @Override
    public void reset() {
    }
}
