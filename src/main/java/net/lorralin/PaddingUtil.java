/*
 * Subtracts padding from a length, first taking one off when flag bit 8 is set. For example,
 * length 10, flags 8 and padding 3 return 6; padding above the remaining length throws
 * IOException.
 */
package net.lorralin;

import app.text.StringBuilderUtils;

import java.io.IOException;

public abstract class PaddingUtil {
    public static int unpaddedLength(int length, int i, int padding) throws IOException {
        int len = length;
        if ((i & 8) != 0) {
            len = length + -1;
        }
        if (padding <= len) {
            return len - padding;
        } else {
            throw new IOException(StringBuilderUtils.concat("PROTOCOL_ERROR padding ", padding, len, " > remaining length "));
        }
    }
}
