package projekt.launcher;

import java.util.ArrayList;

import ninja.sesame.lib.bridge.v1.SesameInitOnComplete;

public final class SesameCallbackDispatcher implements SesameInitOnComplete {

    @Override
    public final void onConnect() {
        // Forwards to every registered listener, over a copy: a listener may remove itself from
        // inside the callback.
        for (SesameInitOnComplete sesameInitOnComplete : new ArrayList<>(App.connectListeners)) {
            sesameInitOnComplete.onConnect();
        }

    }

    @Override
    public final void onDisconnect() {
        for (SesameInitOnComplete sesameInitOnComplete : new ArrayList<>(App.connectListeners)) {
            sesameInitOnComplete.onDisconnect();
        }
    }
}
