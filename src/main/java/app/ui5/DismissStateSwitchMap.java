/*
 * Builds a lookup array sized to the number of f8_2 constants, in which slot 1 maps to 1 and every
 * other slot stays 0.
 */
package app.ui5;

import app.compose.f8_2;

public abstract class DismissStateSwitchMap {
    public static final int[] $SwitchMap$g1$f8_2;

    static {
        int[] values = new int[f8_2.values().length];
        try {
            f8_2 dismissed = f8_2.Dismissed;
            values[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$g1$f8_2 = values;
    }
}
