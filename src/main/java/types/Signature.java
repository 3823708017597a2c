/*
 * Describes a named type whose elements are addressed by index, each with a name, annotations, a
 * nested Signature and a flag, with indexOf mapping a name back to its index. Nullability and
 * inline default to false, and the type's own annotations default to bf.w_2.t.
 */
package types;

import bf.w_2;

import d8.k0_2;

import java.util.List;

public interface Signature {
    default List getAnnotations() {
        return w_2.t;
    }

    String getName();

    default boolean isNullable() {
        return false;
    }

    k0_2 kind();

    int indexOf(String name);

    int size();

    default boolean isInline() {
        return false;
    }

    String nameAt(int index);

    List annotationsAt(int index);

    Signature elementAt(int index);

    boolean isFlagSet(int index);
}
