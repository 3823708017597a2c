/*
 * Zero-argument task with two modes chosen by constructor. The connection constructor skips bytes
 * in a buffer and cancels a stream. The coroutine-scope constructor launches a PagerScrollJob.
 */
package net.lorralin;

import app.io.SourceBuffer;

import app.lang.Unit;

import app.launch.CoroutineLauncher;
import app.launch.CoroutineScope;

import app.race.PagerScrollJob;

import app.state.ValueAnimation;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class StreamCancelTask implements Function0 {
    public final int mode;
    public final Object first;
    public final int number;
    public final Object second;
    /**
     * Bytes to skip in mode 0; second int handed to PagerScrollJob in mode 1.
     */
    public final int count;

    public StreamCancelTask(Http2Connection http2Connection, int i, SourceBuffer sourceBuffer, int i2, boolean z) {
        this.mode = 0;
        this.first = http2Connection;
        this.number = i;
        this.second = sourceBuffer;
        this.count = i2;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Http2Connection http2Connection = (Http2Connection) this.first;
                int i = this.number;
                SourceBuffer sourceBuffer = (SourceBuffer) this.second;
                int i2 = this.count;
                try {
                    // Lets the catch below compile when the calls declare no IOException.
                    if (false) {
                        throw (IOException) null;
                    }
                    // getClass throws NullPointerException here if the connection's timeout is
                    // null, before any other step.
                    http2Connection.timeout.getClass();
                    sourceBuffer.skip(i2);
                    // The buffer is skipped before the reset is sent, and the stream leaves the
                    // streams map only if the reset write did not throw; an IOException is dropped
                    // and Unit is still returned.
                    http2Connection.writer.rstStream(i, ErrorCode.CANCEL);
                    synchronized (http2Connection) {
                        http2Connection.streams.remove(i);
                    }
                } catch (IOException unused) {
                }
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                ValueAnimation valueAnimation = (ValueAnimation) this.second;
                int i3 = this.number;
                int i4 = this.count;
                // The scroll job gets number and count as its first two arguments and the
                // animation last; launch gets null for its second and third arguments and 3 last.
                CoroutineLauncher.launch(coroutineScope, null, null, new PagerScrollJob(i3, i4, null, valueAnimation), 3);
                return Unit.INSTANCE;
        }
    }

    public StreamCancelTask(CoroutineScope coroutineScope, ValueAnimation valueAnimation, int i, int i2) {
        this.mode = 1;
        this.first = coroutineScope;
        this.second = valueAnimation;
        this.number = i;
        this.count = i2;
    }
}
