/*
 * Renders one of four content blocks for a RaceDomainModel, chosen by kind at construction. The
 * two-argument constructor fixes kind at 0, which shows only RaceDateLabel. The three-argument
 * constructor takes kind directly: 1 shows the race type label and the race index text, 2 shows
 * RaceFlagText followed by RaceDateLabel, and any other value shows StepWeather for the last RACE
 * step if one exists. summary is the only stored state and is read by every branch.
 */
package app.ui5;

import app.domain.RaceDomainModel;
import app.domain.RaceDomainModelCompanion;
import app.domain.RaceStepDomainModel;
import app.domain.StepType;

import app.compose.ja_2;
import app.compose.ka_2;
import app.compose.q9_2;

import app.race.notify.m1_2;
import app.race.notify.z2_2;

/**
 * Lambdas de contenido para una carrera, elegidas según kind.
 */
public final class SessionContentLambda implements pf.m_2 {
    public final int kind;
    public final RaceDomainModel summary;

    /**
     * Whatever int is passed here, kind is 0.
     */
    public SessionContentLambda(RaceDomainModel summary, int ignored) {
        this.kind = 0;
        this.summary = summary;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        // fallback stays false, so in case 1 shouldCompose reduces to (changed & 3) != 2.
        boolean fallback = false;
        af.d0_2 unit = af.d0_2.a;
        RaceDomainModel race = summary;
        switch (kind) {
            case 0: {
                // Kind 0 ignores the skip bits and calls RaceDateLabel with K(1) on every invoke,
                // after only casting the changed argument.
                l1.m_2 composer2 = (l1.m_2) composerArg;
                ((Integer) changedArg).getClass();
                RaceComposablesKt.RaceDateLabel(race, composer2, l1.s.K(1));
                return unit;
            }
            case 1: {
                l1.m_2 composer2 = (l1.m_2) composerArg;
                int changed = (Integer) changedArg;
                // Example: changed 2 gives shouldCompose false, and the block is skipped via R;
                // changed 0, 1 or 3 composes it.
                boolean shouldCompose = (changed & 3) != 2 ? true : fallback;
                int changed2 = changed & 1;
                l1.r_2 composer3 = (l1.r_2) composer2;
                if (composer3.O(changed2, shouldCompose)) {
                    z1.h_2 alignment = z1.c_2.G;
                    e0.z_2 measurePolicy = e0.x_2.a(e0.i_2.c, alignment, composer3, 48);
                    int compositeKeyHash = Long.hashCode(composer3.T);
                    m1_2 localMap = composer3.l();
                    z1.o_2 modifier = z1.o_2.a;
                    z1.r_2 materializedModifier = z1.a_2.c(composer3, modifier);
                    a3.i_2.a.getClass();
                    a3.g_2 nodeFactory = a3.h_2.b;
                    composer3.c0();
                    if (composer3.S) {
                        composer3.k(nodeFactory);
                    } else {
                        composer3.m0();
                    }
                    l1.s.H(measurePolicy, composer3, a3.h_2.f);
                    l1.s.H(localMap, composer3, a3.h_2.e);
                    l1.s.x(composer3, compositeKeyHash, a3.h_2.g);
                    l1.s.D(composer3, a3.h_2.h);
                    l1.s.H(materializedModifier, composer3, a3.h_2.d);
                    // The label text is resolved from the resource id returned by
                    // race.type.getLabelRes().
                    String strS = d8.k0_2.S(composer3, race.type.getLabelRes());
                    p3.k fontWeight = p3.k.x;
                    z2_2 localTypography = ka_2.a;
                    // The font size comes from g.a.b of the typography value, while the color
                    // h2.t_2.d is also reused for the index text below.
                    long fontSize = ((ja_2) composer3.j(localTypography)).g.a.b;
                    long textColor = h2.t_2.d;
                    RaceComposablesKt.StyledText(strS, null, new h2.t_2(textColor), fontWeight,
                            new y3.o_2(fontSize), composer3, 3456, 2);
                    // The index text is built by h4.f_2.j from "#" and race.index.
                    String numberText = h4.f_2.j("#", race.index);
                    l3.q0_2 numberStyle = ((ja_2) composer3.j(localTypography)).o;
                    q9_2.d(numberText, e0.c_2.E(modifier, 0.0F, 5, 0.0F, 0.0F, 13), textColor, 0L, null,
                            null, 0L, null, 0L, 0, false, 0, 0, null, numberStyle, composer3, 432,
                            0, 131064);
                    composer3.p(true);
                } else {
                    composer3.R();
                }
                return unit;
            }
            case 2: {
                l1.m_2 composer2 = (l1.m_2) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldCompose = (changed & 3) != 2;
                int changed2 = changed & 1;
                l1.r_2 composer3 = (l1.r_2) composer2;
                if (composer3.O(changed2, shouldCompose)) {
                    e0.z_2 measurePolicy = e0.x_2.a(e0.i_2.c, z1.c_2.F, composer3, 0);
                    int compositeKeyHash = Long.hashCode(composer3.T);
                    m1_2 localMap = composer3.l();
                    z1.r_2 materializedModifier = z1.a_2.c(composer3, z1.o_2.a);
                    a3.i_2.a.getClass();
                    a3.g_2 nodeFactory = a3.h_2.b;
                    composer3.c0();
                    if (composer3.S) {
                        composer3.k(nodeFactory);
                    } else {
                        composer3.m0();
                    }
                    l1.s.H(measurePolicy, composer3, a3.h_2.f);
                    l1.s.H(localMap, composer3, a3.h_2.e);
                    l1.s.x(composer3, compositeKeyHash, a3.h_2.g);
                    l1.s.D(composer3, a3.h_2.h);
                    l1.s.H(materializedModifier, composer3, a3.h_2.d);
                    // Only title and countryCode go to RaceFlagText. The date label below receives
                    // the whole race and a changed word of 0.
                    RaceComposablesKt.RaceFlagText(race.title, race.countryCode, null, null,
                            null, 0, 0, 0.0F, composer3, 0, 252);
                    RaceComposablesKt.RaceDateLabel(race, composer3, 0);
                    composer3.p(true);
                } else {
                    composer3.R();
                }
                return unit;
            }
            // Any kind other than 0, 1 or 2, including negative values, ends up here.
            default: {
                l1.m_2 composer2 = (l1.m_2) composerArg;
                int changed = (Integer) changedArg;
                boolean shouldCompose = (changed & 3) != 2;
                int changed2 = 1 & changed;
                l1.r_2 composer3 = (l1.r_2) composer2;
                if (composer3.O(changed2, shouldCompose)) {
                    RaceDomainModelCompanion raceDomainModelCompanion = RaceDomainModel.Companion;
                    // Only the last step of type RACE is used. A race without such a step renders
                    // nothing inside its group.
                    RaceStepDomainModel raceStepDomainModelFindLastOfType =
                            race.findLastOfType(StepType.RACE);
                    if (raceStepDomainModelFindLastOfType != null) {
                        composer3.Y(1564308112);
                        RaceComposablesKt.StepWeather(raceStepDomainModelFindLastOfType, false,
                                null, composer3, 48, 4);
                        composer3.p(false);
                    } else {
                        composer3.Y(1564408056);
                        composer3.p(false);
                    }
                } else {
                    composer3.R();
                }
                return unit;
            }
        }
    }

    /**
     * marker only distinguishes this signature from the two-argument one. kind is taken as given,
     * with no range check.
     */
    public SessionContentLambda(RaceDomainModel summary, int kind, byte marker) {
        this.kind = kind;
        this.summary = summary;
    }
}
