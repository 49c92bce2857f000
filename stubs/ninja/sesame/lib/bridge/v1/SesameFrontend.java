// Stands in for the Sesame bridge library's entry point (ninja.sesame.lib.bridge.v1), which no registry serves.
package ninja.sesame.lib.bridge.v1;

import android.content.Context;

/** The Sesame app is not installed here, so init always reports "not connected". */
public final class SesameFrontend {
    private SesameFrontend() {
    }

    public static void init(Context context, SesameInitOnComplete callback) {
        if (callback != null) {
            callback.onDisconnect();
        }
    }

    public static boolean isConnected() {
        return false;
    }
}
