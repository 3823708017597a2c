/*
 * Sends a window update of increment for streamId through the connection's writer. An IOException
 * closes the connection with PROTOCOL_ERROR as both codes and the exception as cause; Unit is
 * returned either way.
 */
package net.lorralin;

import app.lang.Unit;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class WindowUpdateTask implements Function0 {
    public final Http2Connection connection;
    public final int streamId;
    public final long increment;

    public WindowUpdateTask(Http2Connection connection, int i, long j) {
        this.connection = connection;
        this.streamId = i;
        this.increment = j;
    }

    @Override
    public final Object invoke() {
        Http2Connection connection = this.connection;
        int i = this.streamId;
        long j = this.increment;
        try {
            connection.writer.windowUpdate(i, j);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            connection.close(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
