/*
 * Abstract k0_2 layer extended by ArrayKind that only passes its constructor argument on.
 */
package types;

import d8.k0_2;

public abstract class NumericKind extends k0_2 {
    public NumericKind(int i) {
        super(i);
    }
}
