/*
 * NumericKind subclass with four shared constants, KIND_1 to KIND_4, each created once at class
 * load. All four get the same argument 25, so nothing in this class tells them apart except which
 * field holds them.
 */
package types;

public final class ArrayKind extends NumericKind {
    public static final ArrayKind KIND_1;
    public static final ArrayKind KIND_2;
    public static final ArrayKind KIND_3;
    public static final ArrayKind KIND_4;

    static {
        KIND_1 = new ArrayKind(25);
        KIND_2 = new ArrayKind(25);
        KIND_3 = new ArrayKind(25);
        KIND_4 = new ArrayKind(25);
    }

    public ArrayKind(int i) {
        super(i);
    }
}
