/*
 * Stream timeout that cancels its stream when it fires and may schedule a ping task on the
 * connection; throwIfTimedOut turns a fired timeout into a SocketTimeoutException.
 */
package net.lorralin;

import app.calendar.ui.PingTask;
import app.calendar.ui.StringUtils;

import app.io.AsyncTimeout;

import app.scheduling.TaskScheduler;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class PingTimeout extends AsyncTimeout {
    public final Http2Stream stream;

    public PingTimeout(Http2Stream http2Stream) {
        this.stream = http2Stream;
    }

    @Override
    public final IOException newTimeoutException(IOException iOException) {
        return new SocketTimeoutException("timeout");
    }

    @Override
    public final void timedOut() {
        // The stream gets CANCEL through closeLater before the connection lock is taken.
        this.stream.closeLater(ErrorCode.CANCEL);
        Http2Connection http2Connection = this.stream.connection;
        synchronized (http2Connection) {
            long j = http2Connection.sentPings;
            long j2 = http2Connection.ackedPings;
            // With sentPings and ackedPings both at 3, ackedPings becomes 4 and a ping task is
            // scheduled; another timeout before sentPings reaches 4 returns here without
            // scheduling.
            if (j < j2) {
                return;
            }
            http2Connection.ackedPings = j2 + 1L;
            // Set one second past the current System.nanoTime.
            http2Connection.degradedPingAt = System.nanoTime() + 1000000000;
        }
        TaskScheduler.schedule(http2Connection.taskRunner, StringUtils.append(new StringBuilder(), http2Connection.connectionName, " ping"), new PingTask(19, http2Connection));
    }

    public final void throwIfTimedOut() {
        try {
            // When exit() returns true, a SocketTimeoutException with message timeout is thrown,
            // and the catch rethrows it unchecked.
            if (exit()) {
                throw newTimeoutException(null);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
