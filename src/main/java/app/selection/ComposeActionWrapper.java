/*
 * Captures every argument of one of two s1_2 calls and replays that call when invoked with a
 * Composer as the first argument; the second argument is ignored. Mode 0 treats payload as a List
 * and calls s1_2.b. Any other mode treats payload as an IconSpec and calls s1_2.a. Both calls get
 * the same click handlers, label, slots, colours, shape and ripple.
 */
package app.selection;

import app.annotations.LazyAnnotation;

import app.callbacks.OneArgFunction;
import app.callbacks.TwoArgFunction;

import app.icons.IconSpec;

import app.lang.Unit;

import app.race.notify.ChangedFlags;
import app.race.notify.Composer;

import app.ui2.DialogButtons;
import app.ui2.PressState;

import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.play_billing.s1_2;

import dialog.MagnifierState;

import java.util.List;

public final class ComposeActionWrapper implements TwoArgFunction {
    /**
     * Set from the constructor's last int; the trailing three constructor ints map to flags, index
     * and mode, in that order.
     */
    public final int mode;
    public final PressState scope;
    public final Object payload;
    public final OneArgFunction onClick;
    public final LazyAnnotation state;
    public final d5_2 config;
    public final String label;
    public final TwoArgFunction leading;
    public final TwoArgFunction trailing;
    public final MagnifierState colors;
    public final DialogButtons shape;
    public final com.google.android.gms.internal.play_billing.a_2 ripple;
    public final OneArgFunction onLongClick;
    public final int flags;
    public final int index;

    public ComposeActionWrapper(PressState pressState, Object obj, OneArgFunction oneArgFunction, LazyAnnotation lazyAnnotation, d5_2 buttonConfig, String str, TwoArgFunction twoArgFunction, TwoArgFunction twoArgFunction2, MagnifierState magnifierState, DialogButtons dialogButtons, com.google.android.gms.internal.play_billing.a_2 ripple, OneArgFunction oneArgFunction2, int i, int i2, int i3) {
        this.mode = i3;
        this.scope = pressState;
        this.payload = obj;
        this.onClick = oneArgFunction;
        this.state = lazyAnnotation;
        this.config = buttonConfig;
        this.label = str;
        this.leading = twoArgFunction;
        this.trailing = twoArgFunction2;
        this.colors = magnifierState;
        this.shape = dialogButtons;
        this.ripple = ripple;
        this.onLongClick = oneArgFunction2;
        this.flags = i;
        this.index = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                List list = (List) this.payload;
                // The low bit of flags is forced on before conversion, so flags 4 becomes
                // changedBits(5); in this branch index is passed through unchanged.
                s1_2.b(this.scope, list, this.onClick, this.state, this.config, this.label, this.leading, this.trailing, this.colors, this.shape, this.ripple, this.onLongClick, (Composer) obj, ChangedFlags.changedBits(this.flags | 1), this.index);
                break;
            default:
                IconSpec iconSpec = (IconSpec) this.payload;
                // Same flags handling as mode 0, but here index also goes through changedBits.
                s1_2.a(this.scope, iconSpec, this.onClick, this.state, this.config, this.label, this.leading, this.trailing, this.colors, this.shape, this.ripple, this.onLongClick, (Composer) obj, ChangedFlags.changedBits(this.flags | 1), ChangedFlags.changedBits(this.index));
                break;
        }
        // Both branches return Unit, so callers get no result from the replayed call.
        return Unit.INSTANCE;
    }
}
