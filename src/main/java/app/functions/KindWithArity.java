/*
 * Immutable key that pairs a function class kind with an arity, equal only when both fields match.
 */
package app.functions;

import strings.StringBuilderUtils;

public final class KindWithArity {

    public final FunctionClassKind kind;

    public final int arity;

    public KindWithArity(FunctionClassKind kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof KindWithArity)) {
            return false;
        }

        KindWithArity other = (KindWithArity) obj;

        if (kind != other.kind) {
            return false;
        }

        if (arity != other.arity) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two fields as kind hash times 31 plus arity, so kind hash h with arity 3
        // gives h*31+3. Equal pairs therefore always hash alike.
        int result = kind.hashCode();
        result *= 31;
        result += Integer.hashCode(arity);
        return result;
    }

    @Override
    public String toString() {
        // The text reads "KindWithArity(kind=" then the kind, then ", arity=", before the arity is
        // added.
        StringBuilder sb = new StringBuilder("KindWithArity(kind=");
        sb.append(kind);
        sb.append(", arity=");
        return StringBuilderUtils.appendAndClose(sb, arity, ')');
    }
}
