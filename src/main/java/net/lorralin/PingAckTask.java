/*
 * Sends a ping with the ack flag set, carrying its two stored ints, on the connection's writer. An
 * IOException closes the connection with PROTOCOL_ERROR as both codes and the exception as cause.
 */
package net.lorralin;

import app.lang.Unit;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class PingAckTask implements Function0 {
    public final Http2Connection connection;
    public final int reply1;
    public final int reply2;

    public PingAckTask(Http2Connection http2Connection, int i, int i2) {
        this.connection = http2Connection;
        this.reply1 = i;
        this.reply2 = i2;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        int i = this.reply1;
        int i2 = this.reply2;
        try {
            http2Connection.writer.ping(i, i2, true);
        } catch (IOException e) {
            ErrorCode errorCode = ErrorCode.PROTOCOL_ERROR;
            http2Connection.close(errorCode, errorCode, e);
        }
        return Unit.INSTANCE;
    }
}
