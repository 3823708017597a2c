/*
 * Buffers outgoing bytes for one stream and sends them through the stream's connection, staying
 * within the stream's window. write, flush and close all feed writeFrames. writeFrames waits on
 * the stream's monitor until window space opens and reserves as many bytes as it can under that
 * lock. It then writes them outside the lock, under the stream's timeout. close wakes any waiting
 * writer by setting closed and calling notifyAll.
 */
package net.lorralin;

import app.io.Sink;
import app.io.SourceBuffer;
import app.io.Timeout;

import app.tasks.TaskUtil;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class FrameSink implements Sink {
    /**
     * Read and written under the stream's monitor, so a writer blocked in writeFrames sees the
     * change after notifyAll.
     */
    public boolean closed;
    public final Http2Stream stream;
    public final boolean endStream;
    public final SourceBuffer buffer;

    public FrameSink(Http2Stream http2Stream, boolean z) {
        this.stream = http2Stream;
        this.endStream = z;
        this.buffer = new SourceBuffer();
    }

    public final void writeFrames(boolean z) {
        try {
            Http2Stream http2Stream = this.stream;
            long min;
            boolean z1;
            synchronized (http2Stream) {
                http2Stream.timeout.enter();
                try {
                    // Waits while the reserved bytes fill the window, unless this sink ends the
                    // stream, the sink is closed or the stream has an error code; an interrupt
                    // restores the thread's flag and becomes InterruptedIOException, and the
                    // finally still checks the timeout.
                    while (http2Stream.bytesWritten >= http2Stream.windowLimit && !this.endStream && !this.closed && http2Stream.getErrorCode() == null) {
                        try {
                            http2Stream.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    http2Stream.timeout.throwIfTimedOut();
                }
                http2Stream.checkOutNotClosed();
                min = Math.min(http2Stream.windowLimit - http2Stream.bytesWritten, this.buffer.size);
                http2Stream.bytesWritten += min;
                // The end flag goes out only when this pass drains the whole buffer: window 100,
                // 60 written and 50 buffered gives min 40, so the flag stays off and the next pass
                // waits for more window.
                z1 = z && min == this.buffer.size;
            }
            this.stream.timeout.enter();
            try {
                Http2Stream http2Stream2 = this.stream;
                http2Stream2.connection.writeData(http2Stream2.id, z1, this.buffer, min);
            } finally {
                this.stream.timeout.throwIfTimedOut();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void close() {
        boolean z;
        Http2Stream http2Stream = this.stream;
        TimeZone timeZone = TaskUtil.timeZone;
        synchronized (http2Stream) {
            if (this.closed) {
                return;
            }
            z = http2Stream.getErrorCode() == null;
        }
        Http2Stream http2Stream2 = this.stream;
        // With nothing buffered and no error on the stream, an empty end-flagged write still marks
        // the end of the stream.
        if (!http2Stream2.sink.endStream) {
            if (this.buffer.size > 0L) {
                while (this.buffer.size > 0L) {
                    writeFrames(true);
                }
            } else if (z) {
                http2Stream2.connection.writeData(http2Stream2.id, true, null, 0L);
            }
        }
        Http2Stream http2Stream3 = this.stream;
        synchronized (http2Stream3) {
            this.closed = true;
            http2Stream3.notifyAll();
        }
        this.stream.connection.flush();
        this.stream.cleanUp();
    }

    @Override
    public final void flush() {
        Http2Stream http2Stream = this.stream;
        TimeZone timeZone = TaskUtil.timeZone;
        synchronized (http2Stream) {
            http2Stream.checkOutNotClosed();
        }
        while (this.buffer.size > 0L) {
            writeFrames(false);
            this.stream.connection.flush();
        }
    }

    @Override
    public final Timeout timeout() {
        return this.stream.timeout;
    }

    @Override
    public final void write(SourceBuffer sourceBuffer, long j) {
        TimeZone timeZone = TaskUtil.timeZone;
        SourceBuffer buffer = this.buffer;
        buffer.write(sourceBuffer, j);
        // Writes are attempted only while at least 16384 bytes are buffered; one pass may send
        // more if the window allows, and a smaller remainder waits for flush or close.
        while (buffer.size >= 16384L) {
            writeFrames(false);
        }
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
