/*
 * Renders one of two composable bodies, chosen by kind, from a state holder shared across calls.
 * For kind 0 it emits a layout node built from a fill modifier and a q_2.d measure policy. Inside
 * that node it shows either the z5_2.a content or the error_race_unknown text, depending on the
 * held LoadState. Other kinds pick one of two icon images from the held Boolean. On both paths,
 * when the O check fails the body is skipped through R, and the call returns d0_2.a.
 */
package app.calendar.ui2;

import af.d0_2;

import androidx.compose.foundation.layout.FillElement;

import app.prefs.LoadState;

import com.drasara.nextgp_f1motogp.R;

import d8.k0_2;

import e0.q_2;

import app.compose.ja_2;
import app.compose.k2_2;
import app.compose.ka_2;
import app.compose.q9_2;
import app.compose.z5_2;

import h7.u_2;

import app.race.notify.m1_2;
import app.race.notify.r_2;
import app.race.notify.s;
import app.race.notify.y2_2;

import app.callbacks.m_2;

import y2.l0_2;

// Kind 0 draws the loading or error placeholder; any other kind draws the "go to today" icon
public final class CalendarContentLambda implements m_2 {
    /**
     * Set once at construction: 0 selects the placeholder branch, and every other value selects
     * the icon branch.
     */
    public final int kind;
    /**
     * Holds a LoadState for kind 0 and a Boolean for other kinds; a holder of the other type makes
     * the cast in invoke throw ClassCastException.
     */
    public final y2_2 uiState;

    public CalendarContentLambda(y2_2 stateHolder, int i) {
        this.kind = i;
        this.uiState = stateHolder;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int i = this.kind;
        y2_2 stateHolder = this.uiState;
        switch (i) {
            case 0: {
                l1.m_2 composer = (l1.m_2) composerObject;
                int changed = (Integer) changedObject;
                // False only when the low two bits of changed equal 2: changed = 6 gives 6 & 3 =
                // 2, so false, while changed = 7 gives 3, so true. The low bit is passed to O
                // together with this flag.
                boolean shouldCompose = (changed & 3) != 2;
                r_2 composerImpl = (r_2) composer;
                if (composerImpl.O(changed & 1, shouldCompose)) {
                    z1.j_2 alignment = z1.c_2.x;
                    FillElement fillElement = androidx.compose.foundation.layout.b_2.c;
                    l0_2 measurePolicy = q_2.d(alignment, false);
                    int compositeKeyHash = Long.hashCode(composerImpl.T);
                    m1_2 localMap = composerImpl.l();
                    z1.r_2 modifier = z1.a_2.c(composerImpl, fillElement);
                    a3.i_2.a.getClass();
                    a3.g_2 nodeFactory = a3.h_2.b;
                    // This c0 call is matched by p(true) after the content, and each branch below
                    // wraps its call between Y with its own key and p(false); keep these calls
                    // paired when adding a branch.
                    composerImpl.c0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.m0();
                    }
                    s.H(measurePolicy, composerImpl, a3.h_2.f);
                    s.H(localMap, composerImpl, a3.h_2.e);
                    s.x(composerImpl, compositeKeyHash, a3.h_2.g);
                    s.D(composerImpl, a3.h_2.h);
                    s.H(modifier, composerImpl, a3.h_2.d);
                    // Every state other than LOADING falls through to the error text, not only an
                    // explicit error value.
                    if (((LoadState) stateHolder.getValue()) == LoadState.LOADING) {
                        composerImpl.Y(-1341023499);
                        z5_2.a(null, 0L, 0.0f, 0L, 0, 0.0f, composerImpl, 0, 63);
                        composerImpl.p(false);
                    } else {
                        composerImpl.Y(-1340775127);
                        // The text style is the l field of the ja_2 value read through
                        // composerImpl.j(ka_2.a), and the string resource is resolved again on
                        // each pass.
                        q9_2.d(k0_2.S(composerImpl, R.string.error_race_unknown), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((ja_2) composerImpl.j(ka_2.a)).l, composerImpl, 0, 0, 131070);
                        composerImpl.p(false);
                    }
                    composerImpl.p(true);
                } else {
                    composerImpl.R();
                }
                return d0_2.a;
            }
            default: {
                l1.m_2 composer = (l1.m_2) composerObject;
                int changed = (Integer) changedObject;
                boolean shouldCompose = (changed & 3) != 2;
                r_2 composerImpl = (r_2) composer;
                if (composerImpl.O(changed & 1, shouldCompose)) {
                    // A held true picks u_2.B() and false picks ef.f_2.J(); a null held value
                    // fails when unboxed.
                    k2_2.b(((Boolean) stateHolder.getValue()).booleanValue() ? u_2.B() : ef.f_2.J(), "go to today", null, 0L, composerImpl, 48, 12);
                } else {
                    composerImpl.R();
                }
                return d0_2.a;
            }
        }
    }
}
