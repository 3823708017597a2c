/*
 * Zero-argument task that removes a stream from its connection's streams map, under the
 * connection's lock, in one of three modes. Modes 0 and 2 first send a CANCEL reset for the
 * stream; mode 1 only removes it.
 */
package net.lorralin;

import app.lang.Unit;

import java.io.IOException;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class StreamCloseTask implements Function0 {
    public final int mode;
    public final Http2Connection connection;
    public final int streamId;

    /**
     * The last int becomes the mode, so any value other than 0 or 1 runs the same path as mode 2.
     */
    public StreamCloseTask(Http2Connection http2Connection, int i, Object obj, int i2) {
        this.mode = i2;
        this.connection = http2Connection;
        this.streamId = i;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Http2Connection http2Connection = this.connection;
                int i = this.streamId;
                // getClass throws NullPointerException here if the timeout is null, before the
                // stream is touched.
                http2Connection.timeout.getClass();
                try {
                    // Lets the catch below compile when the writer declares no IOException.
                    if (false) {
                        throw (IOException) null;
                    }
                    // A failed reset write is dropped: the stream is not removed and Unit is still
                    // returned.
                    http2Connection.writer.rstStream(i, ErrorCode.CANCEL);
                    synchronized (http2Connection) {
                        http2Connection.streams.remove(i);
                    }
                } catch (IOException unused) {
                }
                return Unit.INSTANCE;
            // With mode 1, stream 5 would be removed from the map without any reset being written.
            case 1:
                Http2Connection http2Connection2 = this.connection;
                int i2 = this.streamId;
                http2Connection2.timeout.getClass();
                synchronized (http2Connection2) {
                    http2Connection2.streams.remove(i2);
                }
                return Unit.INSTANCE;
            default:
                Http2Connection http2Connection3 = this.connection;
                int i3 = this.streamId;
                http2Connection3.timeout.getClass();
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    http2Connection3.writer.rstStream(i3, ErrorCode.CANCEL);
                    synchronized (http2Connection3) {
                        http2Connection3.streams.remove(i3);
                    }
                } catch (IOException unused2) {
                }
                return Unit.INSTANCE;
        }
    }

    public StreamCloseTask(Http2Connection http2Connection, int i, List list, boolean z) {
        // This constructor always uses mode 2, which sends the reset and removes the stream the
        // same way mode 0 does.
        this.mode = 2;
        this.connection = http2Connection;
        this.streamId = i;
    }
}
