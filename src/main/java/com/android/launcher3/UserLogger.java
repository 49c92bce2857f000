/*
 * Routes user log output to a sink for each directory. setDirectory flushes the current sink, then
 * switches to a file sink for the given name, or to the shared no-op sink when the name is null.
 */
package com.android.launcher3;

public final class UserLogger {
    public static final NoOpLogSink NO_OP = new NoOpLogSink();
    public final LogDirectoryProvider directoryProvider;
    public LogSink currentSink;

    /**
     * Sink used while no directory is set; it drops every entry and reports a null path.
     */
    public static final class NoOpLogSink implements LogSink {
        @Override
        public final void flush() {
        }

        @Override
        public final void log(String str, long j) {
        }

        @Override
        public final String getPath() {
            return null;
        }
    }

    public UserLogger(LogDirectoryProvider provider) {
        this.directoryProvider = provider;
        this.currentSink = NO_OP;
    }

    public UserLogger(LogDirectoryProvider provider, String str) {
        this(provider);
        setDirectory(str);
    }

    public final void setDirectory(String str) {
        this.currentSink.flush();
        // Because the sink is reset to NO_OP before the file sink is built, the logger stays on
        // the no-op sink if that construction throws.
        this.currentSink = NO_OP;
        if (str == null) {
            return;
        }
        this.currentSink = new FileLogSink(this.directoryProvider.getFile(str, "userlog"));
    }
}
