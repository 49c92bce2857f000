/*
 * Singleton ValueProvider whose getValue returns the session from the ServiceLocator graph; the
 * supplier itself stores nothing.
 */
package com.android.launcher3;

import java.util.List;

public final class SessionSupplier implements ValueProvider {
    public static final SessionSupplier INSTANCE = new SessionSupplier();

    @Override
    public final Object getValue() {
        List list = ComponentList.components;
        return ServiceLocator.INSTANCE.getGraph().getSession();
    }
}
