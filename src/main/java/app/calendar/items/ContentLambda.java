/*
 * Renders the day tabs for a stored item list and content callback when called with a composer and
 * an Integer of changed bits, with the behaviour picked by kind. Kind 0 ignores the incoming bits
 * and calls DayTabs with flags from ChangedFlags.update(1). Every other kind first asks the
 * composer whether to run, calls DayTabs with flags 0 if so, and otherwise skips. Both paths
 * return UnitValue.INSTANCE.
 */
package app.calendar.items;

import app.callbacks.TwoArgFunction;

import java.util.List;

import lambda.DayTabCallback;

import result.UnitValue;

import app.race.notify.ChangedFlags;
import runtime.UiComposer;
import runtime.UiComposerImpl;

public final class ContentLambda
        implements TwoArgFunction {
    public final int kind;
    public final List items;
    public final DayTabCallback content;

    /**
     * The int argument is ignored, so instances built here always take the kind 0 path.
     */
    public ContentLambda(List list, DayTabCallback lambda, int i) {
        this.kind = 0;
        this.items = list;
        this.content = lambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch(this.kind) {
            case 0: {
                UiComposer composer = (UiComposer)obj;
                Integer changed = (Integer)obj2;
                // Null check on the changed flags.
                changed.getClass();
                int flags = ChangedFlags.update(1);
                RaceScheduleKt.DayTabs(this.items, this.content, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                UiComposer composer = (UiComposer)obj;
                int changed = (Integer)obj2;
                UiComposerImpl composerImpl = (UiComposerImpl)composer;
                // The low bits are split for shouldRun: changed = 2 gives (0, false), and changed
                // = 3 gives (1, true).
                if(composerImpl.shouldRun(changed & 1, (changed & 3) != 2)) {
                    RaceScheduleKt.DayTabs(this.items, this.content, composerImpl, 0);
                } else {
                    composerImpl.skip();
                }

                return UnitValue.INSTANCE;
            }
            // Identical to case 1, so any kind other than 0 behaves like kind 1.
            default: {
                UiComposer composer = (UiComposer)obj;
                int changed = (Integer)obj2;
                UiComposerImpl composerImpl = (UiComposerImpl)composer;
                if(composerImpl.shouldRun(changed & 1, (changed & 3) != 2)) {
                    RaceScheduleKt.DayTabs(this.items, this.content, composerImpl, 0);
                } else {
                    composerImpl.skip();
                }

                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * The byte parameter only keeps this overload apart from the other constructor; kind comes
     * from i.
     */
    public ContentLambda(List list, DayTabCallback lambda, int i, byte marker) {
        this.kind = i;
        this.items = list;
        this.content = lambda;
    }
}
