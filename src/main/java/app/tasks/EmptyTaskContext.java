/*
 * Empty end of a chain of task contexts. Every lookup resolves to null, and adding a non-null
 * value wraps this singleton in a ValueTaskContext.
 */
package app.tasks;

import app.util2.CommonUtils;
import contexts.TaskContext;

public final class EmptyTaskContext extends CommonUtils {

    public static final EmptyTaskContext INSTANCE;

    @Override
    public Object resolveValue(TaskContext context) {
        return null;
    }

    @Override
    public CommonUtils withValue(TaskContext context, Object obj) {
        // Adding null leaves the context unchanged, so the empty singleton is reused.
        if (obj == null) {
            return this;
        }

        return new ValueTaskContext(context, obj, this);
    }

    @Override
    public String toString() {
        return "{}";
    }

    static {
        INSTANCE = new EmptyTaskContext();
    }

}
