/*
 * Draws one race row in one of two forms, fixed by which constructor is used. The boolean-first
 * constructor selects mode 0, which lays out a node holding an optional flag title, the step's
 * display title with an inline moon icon for night events, and an optional TeamTvList. The other
 * constructor selects the default branch, which casts value to a List and hands everything to
 * RaceUiKt.RaceDateCard. value is typed Object because it holds a RaceStepDomainModel in the first
 * case and a List in the second, and each branch casts it to its own type.
 */
package app.ui5;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.google.android.gms.internal.play_billing.s1_2;
import com.drasara.nextgp_f1motogp.R;

import app.domain.RaceDomainModel;
import app.domain.RaceStepDomainModel;
import app.calendar.ui2.RaceUiKt;

import app.compose.ja_2;
import app.compose.ka_2;
import app.compose.q9_2;

import java.util.List;

import app.race.notify.m1_2;

public final class MoonIconRow implements pf.m_2 {
    public final int mode;
    public final RaceDomainModel item;
    /**
     * Holds a RaceStepDomainModel for mode 0 and a List for the other mode; each branch casts it
     * to the type its constructor stored.
     */
    public final Object value;
    public final boolean selected;
    public final boolean showBadge;

    public MoonIconRow(RaceDomainModel item, List items, boolean selected, boolean showBadge, int mode) {
        // Always sets mode to 1, so objects built here take the default branch and call
        // RaceDateCard.
        this.mode = 1;
        this.item = item;
        this.value = items;
        this.selected = selected;
        this.showBadge = showBadge;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                RaceStepDomainModel step = (RaceStepDomainModel) this.value;
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                e0.z_2 measurePolicy = e0.x_2.a(e0.i_2.c, z1.c_2.F, composerImpl, 0);
                int compositeKeyHash = Long.hashCode(composerImpl.T);
                m1_2 localMap = composerImpl.l();
                z1.r_2 modifier = z1.a_2.c(composerImpl, z1.o_2.a);
                a3.i_2.a.getClass();
                a3.g_2 nodeFactory = a3.h_2.b;
                composerImpl.c0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.m0();
                }
                l1.s.H(measurePolicy, composerImpl, a3.h_2.f);
                l1.s.H(localMap, composerImpl, a3.h_2.e);
                l1.s.x(composerImpl, compositeKeyHash, a3.h_2.g);
                l1.s.D(composerImpl, a3.h_2.h);
                l1.s.H(modifier, composerImpl, a3.h_2.d);
                boolean selected = this.selected;
                // When selected is false, only the Y call with a different key runs and no flag
                // text is emitted; the single p(false) below follows either path.
                if (selected) {
                    composerImpl.Y(-1406327122);
                    RaceDomainModel race = this.item;
                    RaceComposablesKt.RaceFlagText(race.title, race.countryCode, null, null, null, 0, 0, 0.0F, composerImpl, 0, 252);
                } else {
                    composerImpl.Y(-646403433);
                }
                composerImpl.p(false);
                composerImpl.Y(-1406323332);
                l3.d_2 builder = new l3.d_2();
                // The context is read through composerImpl.j(AndroidCompositionLocals_androidKt.b)
                // and passed with 12 and the step to buildDisplayTitle; that result starts the
                // text.
                builder.a(RaceStepDomainModel.buildDisplayTitle(12, (Context) composerImpl.j(AndroidCompositionLocals_androidKt.b), step));
                if (step.nightEvent) {
                    builder.a(" ");
                    // The string "moonIcon" here matches the key paired with the moonIcon value in
                    // the bf.c0_2.y0 map passed to q9_2.e below, so renaming one means renaming
                    // the other.
                    n0.l0_2.n(builder, "moonIcon");
                }
                l3.g_2 title = builder.f();
                composerImpl.p(false);
                l3.q0_2 formState;
                // Selected rows use field l of the ja_2 read via ka_2.a as is; unselected rows
                // pass field k with p3.k.w and mask 16777211 to l3.q0_2.a.
                if (selected) {
                    composerImpl.Y(-1406311276);
                    formState = ((ja_2) composerImpl.j(ka_2.a)).l;
                } else {
                    composerImpl.Y(-1406309571);
                    formState = l3.q0_2.a(((ja_2) composerImpl.j(ka_2.a)).k, 0L, 0L, p3.k.w, null, null, 0L, null, 0, 0L, null,
                            null, 16777211);
                }
                composerImpl.p(false);
                // Inline placeholder sized to the moon icon dimension, used for the "moonIcon" key
                n0.g0_2 moonIcon = new n0.g0_2(new l3.w_2(4,
                        ub.b_2.E(4294967296L, s1_2.t(composerImpl, R.dimen.moon_icon_size)),
                        ub.b_2.E(4294967296L, s1_2.t(composerImpl, R.dimen.moon_icon_size))), RaceComposablesKt.moonIconContent);
                q9_2.e(title, null, 0L, 0L, 0L, null, 0L, 0, false, 0, 0, bf.c0_2.y0(new af.m_2("moonIcon", moonIcon)),
                        null, formState, composerImpl, 0, 0, 196606);
                // showBadge adds a TeamTvList for the same step between a Y and a p(false) call;
                // when showBadge is false, those calls still run with another key and nothing in
                // between.
                if (this.showBadge) {
                    composerImpl.Y(-645215079);
                    RaceComposablesKt.TeamTvList(step, composerImpl, 0);
                    composerImpl.p(false);
                } else {
                    composerImpl.Y(-645155497);
                    composerImpl.p(false);
                }
                composerImpl.p(true);
                return af.d0_2.a;
            }
            default: {
                // This branch skips the changed-bit check that mode 0 makes and always calls
                // RaceDateCard, with l1.s.K(1) as its flags.
                List items = (List) this.value;
                l1.m_2 composer = (l1.m_2) composerArg;
                ((Number) changedArg).intValue();
                RaceUiKt.RaceDateCard(this.item, items, this.selected, this.showBadge, composer, l1.s.K(1));
                return af.d0_2.a;
            }
        }
    }

    /**
     * Sets mode 0 and stores the step in value, so invoke takes the node-building branch.
     */
    public MoonIconRow(boolean selected, RaceDomainModel item, boolean showBadge, RaceStepDomainModel value) {
        this.mode = 0;
        this.selected = selected;
        this.item = item;
        this.showBadge = showBadge;
        this.value = value;
    }
}
