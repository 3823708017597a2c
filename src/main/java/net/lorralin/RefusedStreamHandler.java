/*
 * Closes each stream it handles with REFUSED_STREAM and null as the second argument.
 */
package net.lorralin;

public final class RefusedStreamHandler extends StreamHandler {
    @Override
    public final void handle(Http2Stream http2Stream) {
        http2Stream.close(ErrorCode.REFUSED_STREAM, null);
    }
}
