/*
 * For a requested type, keeps only the annotations whose own type carries we.l, then asks the
 * delegate for a we.j_2 adapter with that set. a wraps the adapter in b_2, and b wraps it in
 * Utf8BomAdapter.
 */
package json2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import uj.j_2;
import uj.k;

import json2.b_2;

import we.l;
import we.w_2;

public final class QualifierAdapterFactory extends j_2 {
    public final w_2 delegate;

    public QualifierAdapterFactory(w_2 delegate) {
        this.delegate = delegate;
    }

    // Collects the annotations that are themselves marked as qualifiers.
    public static Set qualifiersOf(Annotation[] annotations) {
        // The set is only created once the first qualifier is found. The result is always
        // unmodifiable: Collections.EMPTY_SET when nothing matches, otherwise the qualifiers in
        // their declared order.
        Set set = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(l.class)) {
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(annotation);
            }
        }
        return set != null ? Collections.unmodifiableSet(set) : Collections.EMPTY_SET;
    }

    @Override // uj.j_2
    public final k a(Type type, Annotation[] annotations) {
        we.j_2 adapter = this.delegate.a(type, qualifiersOf(annotations), null);
        return new b_2(adapter);
    }

    @Override // uj.j_2
    public final k b(Type type, Annotation[] annotations, io.sentry.metrics.c_2 context) {
        // Same lookup as a; the context argument is not passed on, so only the wrapper differs.
        we.j_2 adapter = this.delegate.a(type, qualifiersOf(annotations), null);
        return new Utf8BomAdapter(adapter);
    }
}
