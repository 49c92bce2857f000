// Stands in for the Sesame bridge library's init callback (ninja.sesame.lib.bridge.v1), which no registry serves.
package ninja.sesame.lib.bridge.v1;

public interface SesameInitOnComplete {
    void onConnect();

    void onDisconnect();
}
