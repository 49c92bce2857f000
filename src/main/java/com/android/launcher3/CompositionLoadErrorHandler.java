/*
 * Handles a failed composition load that arrives as a Throwable. Connection-type I/O errors
 * (socket, closed channel, interrupted I/O, protocol, SSL, unknown host or service) are logged as
 * a warning, and any other error is rethrown wrapped in IllegalStateException.
 */
package com.android.launcher3;

import com.airbnb.lottie.LottieAnimationView;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.nio.channels.ClosedChannelException;

import javax.net.ssl.SSLException;

public final class CompositionLoadErrorHandler implements ResultCallback {
    @Override
    public final void onResult(Object obj) {
        Throwable th = (Throwable) obj;
        CompositionLoadErrorHandler defaultListener = LottieAnimationView.o8snx9UGjcFCBJdL;
        ThreadLocal threadLocal = CompositionUtils.threadLocal;
        boolean z = false;
        // Network failures are only logged; anything else means the composition itself is broken
        if (th instanceof SocketException ? true : th instanceof ClosedChannelException ? true : th instanceof InterruptedIOException ? true : th instanceof ProtocolException ? true : th instanceof SSLException ? true : th instanceof UnknownHostException ? true : th instanceof UnknownServiceException) {
            z = true;
        }
        if (z) {
            CompositionLog.warning("Unable to load composition.", th);
        } else {
            // The exception escapes onResult, so whatever code delivered the result receives it.
            throw new IllegalStateException("Unable to parse composition", th);
        }
    }
}
