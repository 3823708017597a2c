/*
 * Zero-argument action whose mode picks one of six uses of a stored index and payload. It can
 * toggle the index in a selection list, build a ValueAnimation, pass the index to a callback,
 * offset it by an array length, select an item, or look up a layout item.
 */
package app.selection;

import app.callbacks.OneArgFunction;

import app.lang.Unit;

import app.layout.LayoutEntry;

import app.lists.ListUtils;

import app.domain.RaceType;

import app.race.notify.ItemSink;
import app.race.notify.MutableState;

import app.state.ValueAnimation;

import com.google.android.gms.internal.measurement.d5_2;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {
    public final int mode;
    public final int index;
    public final Object payload;

    /**
     * The two constructors take index and payload in opposite orders; mode is last in both.
     */
    public LazyValueSupplier(int i, Object obj, int i2) {
        this.mode = i2;
        this.index = i;
        this.payload = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MutableState mutableState = ((SelectionHolder) ((d5_2) this.payload)).selection;
                List list = (List) mutableState.getValue();
                int i = this.index;
                // Toggles membership: with selection [1, 3], index 3 gives [1] and index 2 gives a
                // list holding 1, 3 and 2; each update re-reads the current value.
                if (list.contains(Integer.valueOf(i))) {
                    mutableState.setValue(ListUtils.minusElement((Iterable) mutableState.getValue(), Integer.valueOf(i)));
                } else {
                    mutableState.setValue(ListUtils.plusElement((Collection) mutableState.getValue(), Integer.valueOf(i)));
                }
                return Unit.INSTANCE;
            case 1:
                Function0 function0 = (Function0) this.payload;
                return new ValueAnimation(this.index, 0.0f, function0);
            case 2:
                ((OneArgFunction) this.payload).invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            case 3:
                RaceType[] raceTypeArr = (RaceType[]) this.payload;
                int i2 = this.index;
                // Returns array length plus index, so four race types and index 2 give 6.
                return Integer.valueOf(raceTypeArr.length + i2);
            case 4:
                ((ItemSink) this.payload).select(this.index);
                return Unit.INSTANCE;
            default:
                int i3 = this.index;
                // Maps index to an item of the payload's layout entry.
                return ((LayoutEntry) ((androidx.datastore.preferences.protobuf.j_2) this.payload).e).items.itemAt(i3);
        }
    }

    public LazyValueSupplier(Object obj, int i, int i2) {
        this.mode = i2;
        this.payload = obj;
        this.index = i;
    }
}
