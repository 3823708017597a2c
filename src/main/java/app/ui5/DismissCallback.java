/*
 * Runs a dismiss action for one ItemSelection: it always passes state to onDismiss, and only when
 * dismissible is false does it also set visibleState to false and pass sheetState to f2.l.a.
 */
package app.ui5;

import kotlin.jvm.functions.Function0;

import app.race.notify.y0_2;

public final class DismissCallback implements Function0 {
    public final int mode;
    public final pf.j_2 onDismiss;
    public final ItemSelection state;
    public final boolean dismissible;
    public final f2.l sheetState;
    public final y0_2 visibleState;

    public DismissCallback(pf.j_2 onDismiss, ItemSelection state, boolean dismissible, f2.l sheetState, y0_2 visibleState, int mode) {
        this.mode = mode;
        this.onDismiss = onDismiss;
        this.state = state;
        this.dismissible = dismissible;
        this.sheetState = sheetState;
        this.visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same steps, so mode does not change the outcome; onDismiss runs
        // first in either case, even when dismissible is true and nothing else follows.
        switch (mode) {
            case 0:
                this.onDismiss.invoke(this.state);
                if (!this.dismissible) {
                    this.visibleState.setValue(Boolean.FALSE);
                    f2.l.a(this.sheetState);
                }
                return af.d0_2.a;
            default:
                this.onDismiss.invoke(this.state);
                if (!this.dismissible) {
                    this.visibleState.setValue(Boolean.FALSE);
                    f2.l.a(this.sheetState);
                }
                return af.d0_2.a;
        }
    }
}
