package app.ui3;

import kotlin.jvm.functions.Function0;

import logging.ErrorLogger;

/**
 * Action chosen by kind: 0 calls host.c(), 1 opens "paywall", 2 opens "settings", any other value
 * opens "calendarSync".
 */
public final class TabActionCallback implements Function0 {
    public final int kind;
    public final t6.y_2 host;

    public TabActionCallback(t6.y_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.host.c();
                break;
            case 1:
                {
                    t6.m_2 controller = this.host;
                    t6.i_2 entry = (t6.i_2) controller.b.f.j();
                    androidx.lifecycle.v_2 lifecycle;
                    androidx.lifecycle.o_2 state;
                    if (entry != null && (lifecycle = entry.A.j) != null) {
                        state = lifecycle.c;
                    } else {
                        state = null;
                    }
                    // only navigate while the current entry is resumed
                    if (state == androidx.lifecycle.o_2.RESUMED) {
                        try {
                            // A failed navigation is logged and swallowed, so the callback still
                            // returns normally.
                            t6.m_2.b(controller, "paywall");
                        } catch (Throwable th) {
                            ErrorLogger.log(th);
                        }
                    }
                    return af.d0_2.a;
                }
            case 2:
                {
                    t6.m_2 controller = this.host;
                    t6.i_2 entry = (t6.i_2) controller.b.f.j();
                    androidx.lifecycle.v_2 lifecycle;
                    androidx.lifecycle.o_2 state;
                    if (entry != null && (lifecycle = entry.A.j) != null) {
                        state = lifecycle.c;
                    } else {
                        state = null;
                    }
                    // Same resumed-state guard as the paywall case. A null entry or lifecycle
                    // gives a null state, so nothing navigates.
                    if (state == androidx.lifecycle.o_2.RESUMED) {
                        try {
                            t6.m_2.b(controller, "settings");
                        } catch (Throwable th) {
                            ErrorLogger.log(th);
                        }
                    }
                    return af.d0_2.a;
                }
            default:
                // This route has no lifecycle check and no try block, so any exception reaches the
                // caller.
                t6.m_2.b(this.host, "calendarSync");
                break;
        }
        return af.d0_2.a;
    }
}
