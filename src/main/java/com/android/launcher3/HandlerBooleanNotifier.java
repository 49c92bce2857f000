/*
 * Forwards state-change callbacks to the ApiManager's handler as messages with what code 1, so
 * they are handled on that handler's thread.
 */
package com.android.launcher3;

import android.os.Handler;

public final class HandlerBooleanNotifier implements StateObserver.Listener {
    public final ApiManager handlerHolder;

    public HandlerBooleanNotifier(ApiManager apiManager) {
        this.handlerHolder = apiManager;
    }

    @Override
    public final void notifyChanged(boolean z) {
        Handler messageHandler = handlerHolder.messageHandler;
        // The boolean is boxed into the message's obj, which is where the receiver must read it.
        messageHandler.sendMessage(messageHandler.obtainMessage(1, Boolean.valueOf(z)));
    }
}
