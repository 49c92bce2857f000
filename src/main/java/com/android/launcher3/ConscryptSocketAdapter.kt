/*
 * Adapts SSL sockets backed by Conscrypt by reporting support from ConscryptAvailability,
 * recognizing sockets with Conscrypt.isConscrypt, reading the negotiated application protocol, and
 * setting session tickets plus ALPN protocol names. Each socket method checks matchesSocket first.
 * The companion FACTORY's matchesSocket requires both availability and a Conscrypt socket, and its
 * create returns a new adapter.
 */
package com.android.launcher3

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

/** A [SocketAdapter] for Conscrypt. */
class ConscryptSocketAdapter : SocketAdapter {
  override fun isSupported(): Boolean = ConscryptAvailability.available

  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    Conscrypt.isConscrypt(sslSocket)

  /**
   * Returns null for non-Conscrypt sockets rather than passing them to Conscrypt.
   */
  override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
    if (matchesSocket(sslSocket)) {
      Conscrypt.getApplicationProtocol(sslSocket)
    } else {
      null
    }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards AlpnProtocol>
  ) {
    if (matchesSocket(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true)
      // The names from Platform.alpnProtocolNames are turned into an array for Conscrypt.
      Conscrypt.setApplicationProtocols(sslSocket, Platform.alpnProtocolNames(protocols).toTypedArray())
    }
  }

  companion object {
    @JvmField val FACTORY =
      object : DeferredSocketAdapter.Factory {
        // The && short-circuits, so Conscrypt.isConscrypt is not reached when Conscrypt is
        // unavailable.
        override fun matchesSocket(sslSocket: SSLSocket): Boolean =
          ConscryptAvailability.available && Conscrypt.isConscrypt(sslSocket)

        override fun create(sslSocket: SSLSocket) = ConscryptSocketAdapter()
      }
  }
}
