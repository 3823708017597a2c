/*
 * Wraps a call to RaceComposablesKt.StepListSection and holds every argument in final fields, so
 * invoke can make that call with only a composer supplied.
 */
package app.ui5;

import java.util.ArrayList;

import app.domain.RaceDomainModel;
import app.domain.RaceStepDomainModel;
import app.domain.StepSummary;

public final class ContentBlockLambda implements pf.m_2 {
    public final t6.y_2 host;
    public final RaceDomainModel item;
    public final RaceStepDomainModel session;
    public final StepSummary data;
    public final ArrayList items;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;
    public final boolean flagD;
    public final boolean flagE;
    public final pf.m_2 content;
    public final boolean flagF;
    public final pf.j_2 onAction;
    /**
     * changed, changed1 and changed2 are the three trailing int arguments for StepListSection;
     * they are stored raw and adjusted only in invoke.
     */
    public final int changed;
    public final int changed1;
    public final int changed2;

    public ContentBlockLambda(t6.y_2 host, RaceDomainModel item, RaceStepDomainModel session, StepSummary data, ArrayList items, boolean flagA, boolean flagB, boolean flagC, boolean flagD, boolean flagE, pf.m_2 content, boolean flagF, pf.j_2 onAction, int changed, int changed1, int changed2) {
        this.host = host;
        this.item = item;
        this.session = session;
        this.data = data;
        this.items = items;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.flagE = flagE;
        this.content = content;
        this.flagF = flagF;
        this.onAction = onAction;
        this.changed = changed;
        this.changed1 = changed1;
        this.changed2 = changed2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 composer = (l1.m_2) composerArg;
        ((Number) changedArg).intValue();
        // Only changed gets bit 0 forced on before l1.s.K. changed1 goes through l1.s.K as is, and
        // changed2 is passed along untouched, so for changed 4 the first value becomes K(5).
        int changedFlagsAlt = l1.s.K(this.changed | 1);
        int changedFlagsAlt2 = l1.s.K(this.changed1);
        RaceComposablesKt.StepListSection(this.host, this.item, this.session, this.data, this.items, this.flagA, this.flagB, this.flagC, this.flagD, this.flagE, this.content, this.flagF, this.onAction, composer, changedFlagsAlt, changedFlagsAlt2, this.changed2);
        return af.d0_2.a;
    }
}
