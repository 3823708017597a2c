/*
 * Provides three composable bodies, chosen by mode, that share one padding value and one untyped
 * content object. Mode 0 expects a RaceStepDomainModel and lays out a node holding its date label
 * and a short type badge whose text and colour come from the step type. Mode 1 expects another
 * pf.m_2 and places it inside a node whose modifier is built from padding. Any other mode expects
 * a RaceDomainModel and shows its title. Each branch casts content to its own type, so mode and
 * object must be supplied together, and each skips its work when composerImpl.O returns false.
 */
package app.ui5;

import com.drasara.nextgp_f1motogp.R;

import app.domain.RaceDomainModel;
import app.domain.RaceStepDomainModel;
import app.domain.StepType;

import e0.b2_2;
import e0.c2_2;

import app.compose.ja_2;
import app.compose.ka_2;

import app.race.notify.m1_2;
import app.race.notify.z2_2;

public final class StepBadgeContent implements pf.m_2 {
    public final int mode;
    public final float padding;
    /**
     * Typed Object because its real type depends on mode: RaceStepDomainModel for 0, pf.m_2 for 1
     * and RaceDomainModel otherwise; a mismatch throws ClassCastException when invoke casts it.
     */
    public final Object content;

    /**
     * Callers choose mode here and must pass a matching content object; the two-argument
     * constructor below fixes mode at 2 for a RaceDomainModel.
     */
    public StepBadgeContent(float padding, int mode, Object content) {
        this.mode = mode;
        this.padding = padding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                RaceStepDomainModel step = (RaceStepDomainModel) this.content;
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                z1.i_2 verticalAlignment = z1.c_2.D;
                // This branch builds its policy with b2_2.a from e0.i_2.a and z1.c_2.D, while the
                // other two branches use e0.x_2.a and e0.q_2.d.
                c2_2 measurePolicy = b2_2.a(e0.i_2.a, verticalAlignment, composerImpl, 48);
                int compositeKeyHash = Long.hashCode(composerImpl.T);
                m1_2 localMap = composerImpl.l();
                z1.o_2 modifierCompanion = z1.o_2.a;
                z1.r_2 modifier = z1.a_2.c(composerImpl, modifierCompanion);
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
                // padding fills only the third of the four float slots of e0.c_2.E, with 0 in the
                // others and 11 as the last argument; mode 2 builds its title modifier the same
                // way.
                RaceComposablesKt.StepDateLabel(step, true, e0.c_2.E(modifierCompanion, 0.0F, 0.0F, this.padding, 0.0F, 11), composerImpl, 0, 0);
                StepType stepType = step.type;
                int ordinal = stepType.ordinal();
                int labelRes;
                // Ordinals map 0 to the practice label, 1 to qualifying and 2 to race; a StepType
                // with ordinal 3 or more throws af.g_2 before the badge is drawn.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new af.g_2(0);
                        }
                        labelRes = R.string.step_type_race_short;
                    } else {
                        labelRes = R.string.step_type_qualifying_short;
                    }
                } else {
                    labelRes = R.string.step_type_practice_short;
                }
                // The colour lookup repeats the same ordinal test in its own chain, which keeps
                // label and colour paired: ordinal 1 yields both the qualifying label and
                // colorQualifying. Any new type has to be added to both chains.
                int colorOrdinal = stepType.ordinal();
                int colorRes;
                if (colorOrdinal != 0) {
                    if (colorOrdinal != 1) {
                        if (colorOrdinal != 2) {
                            throw new af.g_2(0);
                        }
                        colorRes = R.color.colorRace;
                    } else {
                        colorRes = R.color.colorQualifying;
                    }
                } else {
                    colorRes = R.color.colorPractice;
                }
                // Only the two resource ids vary here; every other StepTypeBadge argument is a
                // fixed value.
                RaceComposablesKt.StepTypeBadge(labelRes, colorRes, null, 0.0F, 0, 0, 0, 0, composerImpl, 0);
                composerImpl.p(true);
                return af.d0_2.a;
            }
            case 1: {
                pf.m_2 content = (pf.m_2) this.content;
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                z1.o_2 modifierCompanion = z1.o_2.a;
                float padding = this.padding;
                // Here padding goes into the first, third and fourth float slots, with 0 in the
                // second and 2 as the mask, unlike the single slot the other branches use; for
                // padding 8 the values are 8, 0, 8, 8.
                z1.r_2 paddedModifier = e0.c_2.E(modifierCompanion, padding, 0.0F, padding, padding, 2);
                y2.l0_2 measurePolicy = e0.q_2.d(z1.c_2.t, false);
                int compositeKeyHash = Long.hashCode(composerImpl.T);
                m1_2 localMap = composerImpl.l();
                z1.r_2 modifier = z1.a_2.c(composerImpl, paddedModifier);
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
                // The wrapped content is invoked with changed 0 only after the node's values are
                // written, and p(true) follows it on this path.
                content.invoke(composerImpl, 0);
                composerImpl.p(true);
                return af.d0_2.a;
            }
            default: {
                RaceDomainModel item = (RaceDomainModel) this.content;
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
                z1.o_2 modifierCompanion = z1.o_2.a;
                z1.r_2 modifier = z1.a_2.c(composerImpl, modifierCompanion);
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
                final String str = item.title;
                z1.r_2 titleModifier = e0.c_2.E(modifierCompanion, 0.0F, 0.0F, this.padding, 0.0F, 11);
                z2_2 localTypography = ka_2.a;
                // fontWeight and fontSize both come from field g.a of the ja_2 read through
                // ka_2.a, so the title's weight and size follow that one entry; the size is
                // wrapped in y3.o_2 before RaceTitleText receives it.
                p3.k fontWeight = ((ja_2) composerImpl.j(localTypography)).g.a.c;
                long fontSize = ((ja_2) composerImpl.j(localTypography)).g.a.b;
                RaceComposablesKt.RaceTitleText(str, titleModifier, null, fontWeight, new y3.o_2(fontSize), composerImpl, 0, 4);
                composerImpl.p(true);
                return af.d0_2.a;
            }
        }
    }

    /**
     * Always selects mode 2, the default branch, so content is read as a RaceDomainModel and only
     * its title is shown.
     */
    public StepBadgeContent(RaceDomainModel content, float padding) {
        this.mode = 2;
        this.content = content;
        this.padding = padding;
    }
}
