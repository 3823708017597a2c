/*
 * Single shared k0_2 subclass instance, created at class load with argument 25.
 */
package types;

import d8.k0_2;

public final class IntKind extends k0_2 {
    public static final IntKind INSTANCE;

    static {
        IntKind intKind = new IntKind(25);
        INSTANCE = intKind;
    }

    public IntKind(int i) {
        super(i);
    }
}
