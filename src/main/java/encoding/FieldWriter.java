/*
 * Writes an object or a long under a FieldKey and returns a FieldWriter; either call may throw
 * IOException.
 */
package encoding;

import java.io.IOException;

public interface FieldWriter {
    FieldWriter writeObject(FieldKey key, Object value) throws IOException;

    FieldWriter writeLong(FieldKey key, long value) throws IOException;
}
