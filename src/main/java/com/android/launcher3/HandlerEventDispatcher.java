package com.android.launcher3;

import android.os.Handler;

public final class HandlerEventDispatcher {

    public final ContextColorUtils listener;
    public final Handler handler;

    /**
     * Both outcomes are posted rather than delivered inline, so the listener runs on the handler's
     * thread.
     */
    public final void dispatch(EventWorker.EventMessage message) {
        // A zero status carries a value; any other status is passed on as is
        if (message.status == 0) {
            handler.post(new ResultDispatchTask(listener, message.value));
        } else {
            handler.post(new ErrorDispatchTask(listener, message.status));
        }
    }

    public HandlerEventDispatcher(EventBus2.Subscriber listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }
}
