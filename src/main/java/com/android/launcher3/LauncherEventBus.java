package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/** The launcher's events (EventOrigin.Kind with their EventData) and the listeners told of them. */
public final class LauncherEventBus {
    public final List<Listener> listeners = new ArrayList<>();

    /** Told of each event; taken off the bus when it detaches. */
    public interface Listener {
        void onDetach();

        void onEvent(EventOrigin.Kind kind, EventData data);
    }
}
