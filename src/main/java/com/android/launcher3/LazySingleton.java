/*
 * Exposes one shared ValueProvider whose get() forwards to a delegate built by ThemeUtils.memoize
 * around a ConfigWrapper over a new ClickIdentifierFlag, casting the result to IconSettings.
 */
package com.android.launcher3;

public final class LazySingleton implements ValueProvider {

    public static final LazySingleton INSTANCE = new LazySingleton();

    public final ValueProvider delegate;

    public LazySingleton() {
        ClickIdentifierFlag clickIdentifierFlag = new ClickIdentifierFlag();
        ConfigWrapper configWrapper = new ConfigWrapper(clickIdentifierFlag);
        this.delegate = ThemeUtils.memoize(configWrapper);
    }

    @Override
    public final Object get() {
        return (IconSettings) delegate.get();
    }
}
