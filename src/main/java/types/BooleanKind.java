/*
 * Single shared k0_2 subclass instance, created once at class load with argument 25.
 */
package types;

import d8.k0_2;

public final class BooleanKind extends k0_2 {
    public static final BooleanKind INSTANCE;

    static {
        BooleanKind booleanKind = new BooleanKind(25);
        INSTANCE = booleanKind;
    }

    public BooleanKind(int i) {
        super(i);
    }
}
