/*
 * Pairs a list with a value source: the source is wrapped in ValueSupplier with code 29 for the
 * BackedValue base and also kept in the public source field.
 */
package app.collections;

import app.compose.callbacks.ValueSupplier;

import app.sources.ValueSource;

import java.util.List;

public final class ListBackedValue extends BackedValue {
    public final ValueSource source;

    public ListBackedValue(List list, ValueSource valueSource) {
        super(new ValueSupplier(29, valueSource), list);
        this.source = valueSource;
    }
}
