/*
 * Single shared k0_2 subclass instance, created at class load with argument 25.
 */
package types;

import d8.k0_2;

public final class LongKind extends k0_2 {
    public static final LongKind INSTANCE;

    static {
        LongKind longKind = new LongKind(25);
        INSTANCE = longKind;
    }

    public LongKind(int i) {
        super(i);
    }
}
