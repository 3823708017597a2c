/*
 * Writes byte, short, int and long values as unsigned decimal text. Each method builds the string
 * the same way, then hands it to r when the unsigned flag is true and to p otherwise.
 */
package app.json;

import com.google.android.gms.internal.measurement.m4_2;

import streams.JsonStream;

public final class UnsignedStringWriter extends m4_2 {
    public final boolean unsigned;

    public UnsignedStringWriter(JsonStream writer, boolean unsigned) {
        super(writer);
        this.unsigned = unsigned;
    }

    @Override
    public final void h(byte b) {
        String text;
        if(this.unsigned) {
            // Masking with 255 turns a negative byte into its unsigned value, e.g. -1 becomes
            // "255".
            this.r(String.valueOf(b & 255));
        } else {
            text = String.valueOf(b & 255);
            this.p(text);
        }
    }

    @Override
    public final void n(int value) {
        // Integer.toUnsignedString renders -1 as "4294967295" instead of "-1".
        String text = Integer.toUnsignedString(value);
        if(this.unsigned) {
            this.r(text);
        } else {
            this.p(text);
        }
    }

    @Override
    public final void o(long l) {
        String text = Long.toUnsignedString(l);
        if(this.unsigned) {
            this.r(text);
        } else {
            this.p(text);
        }
    }

    @Override
    public final void q(short s) {
        String text;
        if(this.unsigned) {
            // Masking with 0xffff maps short -1 to 65535 before it is turned into text.
            this.r(String.valueOf(s & '\uffff'));
        } else {
            text = String.valueOf(s & '\uffff');
            this.p(text);
        }
    }
}
