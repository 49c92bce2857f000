/*
 * Combines several message-info factories: a type counts as supported when either of the first two
 * factories supports it. A lookup delegates to the first of those two that supports it, so the
 * earlier one wins when both do.
 */
package com.android.launcher3;

public final class CompositeMessageInfoFactory implements MessageInfoFactory {

    public final MessageInfoFactory[] _factories;

    public CompositeMessageInfoFactory(MessageInfoFactory... factories) {
        // The varargs array is kept as given, so callers must pass at least two factories or every
        // call indexes past its end.
        _factories = factories;
    }

    @Override
    public final MessageInfo messageInfoFor(Class<?> messageType) {
        // Only the first two factories are consulted.
        for (int i = 0; i < 2; i++) {
            MessageInfoFactory factory = _factories[i];
            if (factory.isSupported(messageType)) {
                return factory.messageInfoFor(messageType);
            }
        }
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    }

    @Override
    public final boolean isSupported(Class<?> messageType) {
        for (int i = 0; i < 2; i++) {
            if (_factories[i].isSupported(messageType)) {
                return true;
            }
        }
        return false;
    }
}
