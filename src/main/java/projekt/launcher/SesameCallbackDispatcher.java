package projekt.launcher;

import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

public final class SesameCallbackDispatcher implements SesameInitOnComplete {

    @Override
    public final void onConnect() {
        // Forwards to every registered listener. Removing a listener from inside the callback
        // would throw ConcurrentModificationException.
        for (SesameInitOnComplete sesameInitOnComplete : App.connectListeners) {
            sesameInitOnComplete.onConnect();
        }

    }

    @Override
    public final void onDisconnect() {
        for (SesameInitOnComplete sesameInitOnComplete : App.connectListeners) {
            sesameInitOnComplete.onDisconnect();
        }
    }
}
