/*
 * Abstract ValueHolder subclass whose constructor only passes its object up to ValueHolder.
 */
package app.collections;

public abstract class ValueHolderBase extends ValueHolder {
    public ValueHolderBase(Object obj) {
        super(obj);
    }
}
