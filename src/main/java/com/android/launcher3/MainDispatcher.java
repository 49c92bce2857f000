package com.android.launcher3;

public abstract class MainDispatcher extends CoroutineDispatcherBase {
    public abstract MainDispatcher getImmediate();

    @Override
    public CoroutineDispatcherBase limitedParallelism(int i) {
        // Returns this same dispatcher; the check is made against 1, not the requested value.
        CoroutineScopes.checkParallelism(1);
        return this;
    }

    @Override
    public String toString() {
        String str;
        DispatcherNames dispatcherNames = DispatcherRegistry.primary;
        MainDispatcher mainDispatcher = DispatcherHolder.main;
        if (this == mainDispatcher) {
            str = "Dispatchers.Main";
        } else {
            MainDispatcher immediate = null;
            // getImmediate may throw UnsupportedOperationException; then the name falls back to
            // class name plus hex identity.
            try {
                immediate = mainDispatcher.getImmediate();
            } catch (UnsupportedOperationException unused) {
            }
            str = this == immediate ? "Dispatchers.Main.immediate" : null;
        }
        return str == null ? getClass().getSimpleName() + "@" + HttpUtils.hexIdentity(this) : str;
    }
}
