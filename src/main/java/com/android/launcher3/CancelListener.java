/*
 * Forwards cancellation from a CancellationSignal to an androidx Cancellable, so cancelling the
 * signal cancels $cancellable.
 */
package com.android.launcher3;

import androidx.activity.Cancellable;
import androidx.core.os.CancellationSignal;

public final class CancelListener implements CancellationSignal.OnCancelListener {
    public final Cancellable $cancellable;

    public CancelListener(Cancellable cancellable) {
        this.$cancellable = cancellable;
    }

    @Override
    public final void onCancel() {
        this.$cancellable.cancel();
    }
}
