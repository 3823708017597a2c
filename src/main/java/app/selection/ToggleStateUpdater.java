/*
 * On invoke, moves the holder's selection to this index unless it already holds it. Then, only
 * when the holder is enabled, it reports a positive DialogResult to the callback and consumes the
 * press.
 */
package app.selection;

import app.callbacks.OneArgFunction;

import app.lang.Unit;

import app.race.notify.MutableState;

import app.ui2.ButtonKind;
import app.ui2.DialogResult;
import app.ui2.PressState;

import com.google.android.gms.internal.measurement.d5_2;

import kotlin.jvm.functions.Function0;

public final class ToggleStateUpdater implements Function0 {
    public final d5_2 holder;
    public final int index;
    public final OneArgFunction callback;
    public final PressState press;

    public ToggleStateUpdater(d5_2 holder, int index, OneArgFunction callback, PressState press) {
        this.holder = holder;
        this.index = index;
        this.callback = callback;
        this.press = press;
    }

    @Override
    public final Object invoke() {
        // The holder must be a SelectionFlagHolder at runtime, or this cast throws
        // ClassCastException.
        SelectionFlagHolder flagHolder = (SelectionFlagHolder) holder;
        MutableState selection = flagHolder.selection;
        Integer value = (Integer) selection.getValue();
        int index = this.index;
        // A null selection counts as different from any index, so it gets set.
        if (value == null || value.intValue() != index) {
            Integer value1 = (Integer) selection.getValue();
            if (value1 == null || value1.intValue() != index) {
                selection.setValue(index);
            }
        }
        // The selection is updated before the callback runs, and the press is consumed only after
        // the callback returns.
        if (flagHolder.enabled) {
            DialogResult dialogResult = new DialogResult(ButtonKind.Positive, true);
            callback.invoke(dialogResult);
            press.consumePress();
        }
        return Unit.INSTANCE;
    }
}
