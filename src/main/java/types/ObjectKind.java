/*
 * ValueKind subclass with nine shared constants, KIND_1 to KIND_9, each created once when the
 * class loads. All nine get the same argument 25, so this class gives them no distinguishing data;
 * callers can only tell them apart by which field they read or by reference comparison.
 */
package types;

public final class ObjectKind extends ValueKind {
    public static final ObjectKind KIND_1;
    public static final ObjectKind KIND_2;
    public static final ObjectKind KIND_3;
    public static final ObjectKind KIND_4;
    public static final ObjectKind KIND_5;
    public static final ObjectKind KIND_6;
    public static final ObjectKind KIND_7;
    public static final ObjectKind KIND_8;
    public static final ObjectKind KIND_9;

    static {
        KIND_1 = new ObjectKind(25);
        KIND_2 = new ObjectKind(25);
        KIND_3 = new ObjectKind(25);
        KIND_4 = new ObjectKind(25);
        KIND_5 = new ObjectKind(25);
        KIND_6 = new ObjectKind(25);
        KIND_7 = new ObjectKind(25);
        KIND_8 = new ObjectKind(25);
        KIND_9 = new ObjectKind(25);
    }

    public ObjectKind(int i) {
        super(i);
    }
}
