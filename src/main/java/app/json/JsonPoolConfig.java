/*
 * Reads the pool size once at class load from a system property, and falls back to 2097152 when
 * the property is unset, its conversion yields null, or the lookup throws.
 */
package app.json;

import core.Failure;
import failures.Failures;
import parsing.NumberParsing;

public abstract class JsonPoolConfig {
    public static final int poolSize;

    static {
        int size;
        Object integer;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            integer = property != null ? NumberParsing.toIntOrNull(property) : null;
        } catch (Throwable throwable) {
            // A throw from getProperty, such as a SecurityException, becomes a failure value
            // instead of aborting class initialization.
            integer = Failures.createFailure(throwable);
        }
        // A failed lookup is treated like a missing property
        Integer num = (Integer) (integer instanceof Failure ? null : integer);
        if (num != null) {
            size = num.intValue();
        } else {
            size = 2097152;
        }
        poolSize = size;
    }
}
