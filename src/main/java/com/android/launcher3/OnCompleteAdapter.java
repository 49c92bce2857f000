package com.android.launcher3;

// Completion listener of a cancellation token's task: its completion means the token was canceled.
public final class OnCompleteAdapter {
    public final TaskListener listener;

    public OnCompleteAdapter(TaskListener listener) {
        this.listener = listener;
    }

    public final void onComplete(TaskImpl<?> task) {
        listener.onCanceled();
    }
}
