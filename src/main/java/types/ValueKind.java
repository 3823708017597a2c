/*
 * Abstract k0_2 layer extended by ObjectKind that passes its constructor argument on unchanged.
 */
package types;

import d8.k0_2;

public abstract class ValueKind extends k0_2 {
    public ValueKind(int i) {
        super(i);
    }
}
