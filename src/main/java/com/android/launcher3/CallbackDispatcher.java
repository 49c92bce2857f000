/*
 * Routes a single accepted value to one of two actions chosen by the kind given at construction,
 * with target cast to the type that action expects.
 */
package com.android.launcher3;

import androidx.activity.OnBackPressedDispatcher;

public final class CallbackDispatcher implements ValueCallback2 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 treats target as an OnBackPressedDispatcher and ignores value; every other kind
        // treats target as the fragment manager and value as a FlagWrapper, so a target that does
        // not match its kind throws ClassCastException.
        switch (kind) {
            case 0: {
                OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher) target;
                if (BuildChecks.isSupportedVersion()) {
                    dispatcher.HST5E3IJSo4LUTMir();
                }
                return;
            }
            default: {
                androidx.fragment.app.s1sETiWZLbs8391jK manager = (androidx.fragment.app.s1sETiWZLbs8391jK) target;
                FlagWrapper info = (FlagWrapper) value;
                // The flag is passed on only when mdnkY8w9QfsJVv4gN44tX() returns true; otherwise
                // the value is dropped.
                if (manager.mdnkY8w9QfsJVv4gN44tX()) {
                    manager.QvJAFXdtKRQ(info.flag, false);
                }
                return;
            }
        }
    }
}
