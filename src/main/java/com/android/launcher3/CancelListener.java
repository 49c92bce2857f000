package com.android.launcher3;

/**
 * Forwards each onCancel to the wrapped Cancellable's cancel.
 */
public final class CancelListener implements CancelSignal.OnCancelListener {
    public final Cancellable $cancellable;

    public CancelListener(Cancellable cancellable) {
        this.$cancellable = cancellable;
    }

    @Override
    public final void onCancel() {
        this.$cancellable.cancel();
    }
}
