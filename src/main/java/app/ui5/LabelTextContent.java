/*
 * Renders an index as text in one of two ways, chosen by mode. Mode 0 builds a node with the
 * policy from e0.x_2.a(e0.i_2.c, z1.c_2.G, ...), writes its policy, local map, key hash and
 * modifier through the l1.s helpers, and places the string "#" plus index inside with a style read
 * from ka_2.a. Any other mode passes index to d8.k0_2.S and shows the result. Both modes first
 * check the changed bits and skip their work when composerImpl.O returns false.
 */
package app.ui5;

import app.compose.ja_2;
import app.compose.ka_2;
import app.compose.q9_2;

import app.race.notify.m1_2;

public final class LabelTextContent implements pf.m_2 {
    public final int mode;
    public final int index;

    public LabelTextContent(int index, int mode) {
        this.mode = mode;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0: {
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                z1.h_2 horizontalAlignment = z1.c_2.G;
                e0.z_2 measurePolicy = e0.x_2.a(e0.i_2.c, horizontalAlignment, composerImpl, 48);
                int compositeKeyHash = Long.hashCode(composerImpl.T);
                m1_2 localMap = composerImpl.l();
                z1.r_2 modifier = z1.a_2.c(composerImpl, z1.o_2.a);
                a3.i_2.a.getClass();
                a3.g_2 nodeFactory = a3.h_2.b;
                composerImpl.c0();
                // The S flag picks k(nodeFactory) or m0(); either way the same five l1.s calls
                // follow, each pairing a value with a different a3.h_2 field.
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
                // For index 7 the label is "#7", and a negative index such as -2 gives "#-2".
                String label = "#" + this.index;
                // The style is field m of the ja_2 that composerImpl.j returns for ka_2.a; the
                // default branch passes null in the same slot of q9_2.d.
                l3.q0_2 textStyle = ((ja_2) composerImpl.j(ka_2.a)).m;
                q9_2.d(label, null, h2.t_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 384, 0,
                        131066);
                composerImpl.p(true);
                return af.d0_2.a;
            }
            default: {
                // In this branch index is not turned into "#" text. It is passed as is to
                // d8.k0_2.S, q9_2.d shows whatever that returns, and no node is built around it.
                int index = this.index;
                l1.m_2 composer = (l1.m_2) composerArg;
                int intValue = ((Number) changedArg).intValue();
                boolean needsCompose = (intValue & 3) != 2;
                int forceFlag = intValue & 1;
                l1.r_2 composerImpl = (l1.r_2) composer;
                if (!composerImpl.O(forceFlag, needsCompose)) {
                    composerImpl.R();
                    return af.d0_2.a;
                }
                q9_2.d(d8.k0_2.S(composerImpl, index), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                        0, 0, 262142);
                return af.d0_2.a;
            }
        }
    }
}
