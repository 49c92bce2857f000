package com.android.launcher3;

import com.google.android.gms.tasks.TaskCompletionSource;

// A confirmation dialog's owner: its buttons complete the confirmation with the user's answer.
public final class ConfirmDialog {
    public final TaskCompletionSource<Boolean> confirmation = new TaskCompletionSource<>();
}
