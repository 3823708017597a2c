/*
 * Caller for a reflected Field that passes the field and its instance requirement to
 * ModifierNodeKt.
 */
package app.reflect;

import java.lang.reflect.Field;

public final class FieldCaller extends ModifierNodeKt implements CallerKind {
    public FieldCaller(Field field, boolean requiresInstance) {
        super(field, requiresInstance);
    }
}
