/*
 * Dispatches a two-argument invoke to one of ten bodies, chosen by the variant given at
 * construction. The four captured values are read back from first to fourth by casting them to the
 * types that variant expects. The first argument is cast to l1.m_2 and the second to Integer.
 * Cases 1, 3, 5 and 7 split the Integer into two bits for composerImpl.O, cache helper objects
 * through L and j0, and call R when O returns false. Case 0 passes the Integer through unchanged,
 * while cases 2, 4, 6, 8 and default ignore its value and pass s.K(1) or s.K(3073) instead.
 */
package com.drasara.commons.ui.premium;

import app.compose.callbacks.i_2;

import af.d0_2;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.drasara.commons.ui.StateAccessLambda;

import components.PointerHandler;
import app.ui5.RaceComposablesKt;

import d8.k0_2;

import app.prefs.RaceDataSync;
import app.prefs.RaceTypePreferences;

import detail.RaceStateHolder;
import app.calendar.ui2.RaceUiKt;

import app.domain.RaceDomainModel;
import app.domain.RaceStepDomainModel;
import app.domain.RaceType;
import app.domain.StandingEntry;

import e0.o0_2;
import e0.p2_2;
import e0.q_2;

import app.compose.da_2;
import app.compose.e6_2;
import app.compose.x7_2;

import h2.t_2;

import home.BackAction;

import kotlin.jvm.functions.Function0;

import app.race.notify.l;
import app.race.notify.m1_2;
import app.race.notify.r_2;
import app.race.notify.s;
import app.race.notify.y0_2;

import lambdas.PositionLambda;
import lambdas.RaceContentLambda;

import settings.SettingsContent;

import app.widget.standing.StandingListWidget;

import t1.c_2;

import t6.y_2;

import app.core.j0_2;

import app.widget2.SingleWidget;

import y2.l0_2;
import y2.v_2;

import z1.o_2;

/** Composable lambda with four captured values, shared by several call sites; {@code variant} selects the body. */
public final class PaywallBlockLambda implements pf.m_2 {
    /**
     * Values 0 to 8 each have their own branch, and any other value falls to the default
     * StandingListWidget branch.
     */
    public final int variant;
    /**
     * These are untyped slots whose meaning depends on variant. For example, first is a y_2 in
     * case 1 but a Function0 in case 3, so a variant that does not match the captures fails at the
     * cast inside invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The captures are stored without any checks. The caller must pass them in the order and with
     * the types that the chosen branch casts them to.
     */
    public PaywallBlockLambda(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (variant) {
            case 0:
                return PaywallKt.featureItemContent((m2.a_2) this.first, (n2.e_2) this.second, (String) this.third,
                        (String) this.fourth, (l1.m_2) p1, (Integer) p2);
            case 1:
                {
                    y_2 navController = (y_2) this.first;
                    RaceDataSync dataSync = (RaceDataSync) this.second;
                    Context context = (Context) this.third;
                    ji.y_2 scope = (ji.y_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    // Worked bits: intValue 2 gives (2 & 3) == 2, so shouldCompose is false and
                    // forceBit is 0. intValue 3 gives shouldCompose true and forceBit 1. Both
                    // values go to O, and the else branch calls R when O returns false.
                    boolean shouldCompose = (intValue & 3) != 2;
                    int forceBit = intValue & 1;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        // The non-short-circuit | makes h run on all four captures on every pass,
                        // instead of stopping at the first true result.
                        boolean changed = composerImpl.h(navController) | composerImpl.h(dataSync)
                                | composerImpl.h(context) | composerImpl.h(scope);
                        Object remembered = composerImpl.L();
                        // A new BackAction is built only when an h check returned true or L
                        // returned the marker l.a. Otherwise the object stored by an earlier j0 is
                        // reused unchanged.
                        if (changed || remembered == l.a) {
                            remembered = new BackAction(navController, dataSync, context, scope);
                            composerImpl.j0(remembered);
                        }
                        // The cached BackAction is passed as the Function0 argument to k0_2.a
                        // before SettingsContent.show runs with the same navController.
                        k0_2.a(false, (Function0) (vf.g_2) remembered, composerImpl, 0, 1);
                        SettingsContent.show(navController, composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return d0_2.a;
                }
            case 2:
                {
                    y0_2 state = (y0_2) this.first;
                    p2_2 scope = (p2_2) this.second;
                    t_2 color = (t_2) this.third;
                    c_2 content = (c_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    RaceComposablesKt.toggleSection(state, scope, color, content, composer, s.K(3073));
                    return d0_2.a;
                }
            case 3:
                {
                    Function0 onClick = (Function0) this.first;
                    ji.y_2 scope = (ji.y_2) this.second;
                    da_2 uiState = (da_2) this.third;
                    c_2 content = (c_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    boolean shouldCompose = (intValue & 3) != 2;
                    int forceBit = intValue & 1;
                    r_2 composerImpl = (r_2) composer;
                    boolean composing = composerImpl.O(forceBit, shouldCompose);
                    d0_2 unit = d0_2.a;
                    if (composing) {
                        // Only scope and uiState are checked. onClick and content are left out of
                        // the check and are read directly from this lambda on every pass, so
                        // changing them never rebuilds the PointerHandler.
                        boolean changed = composerImpl.h(scope) | composerImpl.h(uiState);
                        Object remembered = composerImpl.L();
                        if (changed || remembered == l.a) {
                            remembered = new PointerHandler(0, scope, uiState);
                            composerImpl.j0(remembered);
                        }
                        PointerInputEventHandler handler = (PointerInputEventHandler) remembered;
                        // unit (d0_2.a) is used both as an argument to j0_2.a next to the cached
                        // handler and as the return value. content is wrapped in a new o0_2 on
                        // every pass before going to t1.d_2.d.
                        e6_2.g(onClick, j0_2.a(o_2.a, unit, handler), false, null, null,
                                t1.d_2.d(402777308, new o0_2(content, 4, (byte) 0), composerImpl), composerImpl,
                                1572864, 60);
                    } else {
                        composerImpl.R();
                    }
                    return unit;
                }
            case 4:
                {
                    RaceStateHolder stateHolder = (RaceStateHolder) this.first;
                    y_2 navController = (y_2) this.second;
                    x7_2 snackbarState = (x7_2) this.third;
                    RaceDomainModel race = (RaceDomainModel) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    RaceUiKt.raceScreen(stateHolder, navController, snackbarState, race, composer, s.K(1));
                    return d0_2.a;
                }
            case 5:
                {
                    RaceType raceType = (RaceType) this.first;
                    Context context = (Context) this.second;
                    RaceTypePreferences preferences = (RaceTypePreferences) this.third;
                    y0_2 state = (y0_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    boolean shouldCompose = (intValue & 3) != 2;
                    int forceBit = intValue & 1;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        // raceType is checked by its ordinal through d, while context and
                        // preferences go through h. state is not checked, so a change that affects
                        // only state reuses the earlier RaceContentLambda.
                        boolean changed = composerImpl.d(raceType.ordinal()) | composerImpl.h(context)
                                | composerImpl.h(preferences);
                        Object remembered = composerImpl.L();
                        if (changed || remembered == l.a) {
                            RaceContentLambda contentLambda = new RaceContentLambda(raceType, context, state,
                                    preferences, 9);
                            composerImpl.j0(contentLambda);
                            remembered = contentLambda;
                        }
                        rf.a_2.e(null, null, null, null, null, null, false, null, (pf.j_2) remembered, composerImpl,
                                0, 511);
                    } else {
                        composerImpl.R();
                    }
                    return d0_2.a;
                }
            case 6:
                {
                    r8.h_2 host = (r8.h_2) this.first;
                    r8.f_2 properties = (r8.f_2) this.second;
                    Function0 onDismiss = (Function0) this.third;
                    c_2 content = (c_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    r8.e_2.a(host, properties, onDismiss, content, composer, s.K(3073));
                    return d0_2.a;
                }
            case 7:
                {
                    z1.r_2 modifier = (z1.r_2) this.first;
                    y0_2 state = (y0_2) this.second;
                    c_2 content = (c_2) this.third;
                    u0.c_2 overlay = (u0.c_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    int intValue = (Integer) p2;
                    boolean shouldCompose = (intValue & 3) != 2;
                    int forceBit = intValue & 1;
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.O(forceBit, shouldCompose)) {
                        Object remembered = composerImpl.L();
                        l1.e_2 empty = l.a;
                        // PositionLambda is created only when L returns l.a, and no capture is
                        // checked. After the first pass the stored instance is reused, even if a
                        // later pass runs with a different state.
                        if (remembered == empty) {
                            remembered = new PositionLambda(state, 13);
                            composerImpl.j0(remembered);
                        }
                        // The cached position lambda is attached to modifier through v_2.n. That
                        // result, not the bare modifier, is what z1.a_2.c receives.
                        z1.r_2 positionedModifier = v_2.n(modifier, (pf.j_2) remembered);
                        l0_2 measurePolicy = q_2.d(z1.c_2.t, true);
                        // hashCode, localMap and materializedModifier are all read from
                        // composerImpl before c0 runs. After the node branch they are written with
                        // s.x and s.H under the a3.h_2 keys g, e and d.
                        int hashCode = Long.hashCode(composerImpl.T);
                        m1_2 localMap = composerImpl.l();
                        z1.r_2 materializedModifier = z1.a_2.c(composerImpl, positionedModifier);
                        i_2.a.getClass();
                        a3.g_2 nodeFactory = a3.h_2.b;
                        composerImpl.c0();
                        // Emit a new layout node or reuse the existing one
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.m0();
                        }
                        // These five writes come after the node branch and before content is
                        // invoked. Each one pairs a value with a different a3.h_2 key: f, e, g, h
                        // and d.
                        s.H(measurePolicy, composerImpl, a3.h_2.f);
                        s.H(localMap, composerImpl, a3.h_2.e);
                        s.x(composerImpl, hashCode, a3.h_2.g);
                        s.D(composerImpl, a3.h_2.h);
                        s.H(materializedModifier, composerImpl, a3.h_2.d);
                        // content always receives 0 as its Integer, not the incoming flags.
                        content.invoke(composerImpl, Integer.valueOf(0));
                        Object stateAction = composerImpl.L();
                        // StateAccessLambda is read with L only after content has run. Like
                        // PositionLambda, it is built once when L returns l.a and reused after
                        // that.
                        if (stateAction == empty) {
                            stateAction = new StateAccessLambda(state, 23);
                            composerImpl.j0(stateAction);
                        }
                        overlay.b((Function0) stateAction, composerImpl, 6);
                        // p(true) is the last call in the sequence that starts at c0, so content
                        // and overlay are both invoked between those two calls.
                        composerImpl.p(true);
                    } else {
                        composerImpl.R();
                    }
                    return d0_2.a;
                }
            case 8:
                {
                    SingleWidget widget = (SingleWidget) this.first;
                    RaceType raceType = (RaceType) this.second;
                    RaceDomainModel race = (RaceDomainModel) this.third;
                    RaceStepDomainModel step = (RaceStepDomainModel) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    // Cases 8 and default call an instance method on the widget held in first
                    // rather than a static function. They pass s.K(1) in place of the incoming
                    // Integer.
                    widget.Content(raceType, race, step, composer, s.K(1));
                    return d0_2.a;
                }
            default:
                {
                    StandingListWidget widget = (StandingListWidget) this.first;
                    StandingEntry entry = (StandingEntry) this.second;
                    RaceType raceType = (RaceType) this.third;
                    w5.o_2 data = (w5.o_2) this.fourth;
                    l1.m_2 composer = (l1.m_2) p1;
                    ((Integer) p2).getClass();
                    widget.StandingsContent(entry, raceType, data, composer, s.K(1));
                    return d0_2.a;
                }
        }
    }

    public PaywallBlockLambda(Object first, Object second, Object third, Object fourth, int marker, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
