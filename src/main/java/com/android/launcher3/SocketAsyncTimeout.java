/*
 * Timeout handler for one socket. When timedOut runs, it closes the socket and logs a close
 * failure instead of throwing it. It also builds the SocketTimeoutException that callers raise.
 */
package com.android.launcher3;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    @Override
    public final void timedOut() {
        try {
            socket.close();
        } catch (Exception e) {
            LoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket ".concat(String.valueOf(socket)), e);
        } catch (AssertionError e) {
            if (!AssertionErrors.isSocketCloseError(e)) {
                throw e;
            }
            LoggerHolder.logger.log(Level.WARNING, "Failed to close timed out socket ".concat(String.valueOf(socket)), e);
        }
    }

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException ioe) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        // A null ioe leaves the timeout exception without a cause.
        if (ioe != null) {
            socketTimeoutException.initCause(ioe);
        }
        return socketTimeoutException;
    }
}
