/*
 * Zero-argument task with two modes chosen by constructor. The connection constructor sends a
 * stream reset with the stored error code. The string constructor builds an array of signatures
 * from a descriptor's element names.
 */
package net.lorralin;

import app.descriptors.DerivedDescriptor;
import app.descriptors.PluginGeneratedSerialDescriptor;

import app.lang.Unit;

import com.google.android.gms.internal.play_billing.s1_2;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

import types.ArrayKind;
import types.Signature;

public final class RstStreamTask implements Function0 {
    public final int mode;
    /**
     * Stream id in mode 0, element count in mode 1.
     */
    public final int number;
    public final Object first;
    public final Object second;

    public RstStreamTask(int i, String str, DerivedDescriptor derivedDescriptor) {
        this.mode = 1;
        this.number = i;
        this.first = str;
        this.second = derivedDescriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Http2Connection http2Connection = (Http2Connection) this.first;
                int i = this.number;
                ErrorCode errorCode = (ErrorCode) this.second;
                try {
                    // Lets the catch below compile when the writer declares no IOException.
                    if (false) {
                        throw (IOException) null;
                    }
                    http2Connection.writer.rstStream(i, errorCode);
                } catch (IOException e) {
                    ErrorCode errorCode2 = ErrorCode.PROTOCOL_ERROR;
                    // A failed reset write closes the whole connection with PROTOCOL_ERROR as both
                    // codes.
                    http2Connection.close(errorCode2, errorCode2, e);
                }
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = (DerivedDescriptor) this.second;
                int i2 = this.number;
                Signature[] signatureArr = new Signature[i2];
                for (int i3 = 0; i3 < i2; i3++) {
                    // Each name joins the prefix and element name with a dot: prefix Foo, count 2
                    // and element names a and b give Foo.a and Foo.b. A count above the element
                    // name count throws ArrayIndexOutOfBoundsException, and a negative count fails
                    // when creating the array.
                    signatureArr[i3] = s1_2.j(str + "." + pluginGeneratedSerialDescriptor.elementNames[i3], ArrayKind.ARRAY, new Signature[0]);
                }
                return signatureArr;
        }
    }

    public RstStreamTask(Http2Connection http2Connection, int i, ErrorCode errorCode) {
        this.mode = 0;
        this.first = http2Connection;
        this.number = i;
        this.second = errorCode;
    }
}
