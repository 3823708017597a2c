/*
 * Composes a card body. It sets up one layout node, then emits the g1.i_2.b bar with header,
 * content, and a header slot built from enabled and onClick, followed by an optional trailing
 * section and dividers. The bar colors come from RaceComposablesKt.getDimmedTextColor. trailing is
 * wrapped in StepBadgeContent together with elevation, and elevation is read only there.
 */
package app.ui5;

import app.compose.ea;
import app.compose.fa_2;
import app.compose.j8_2;

import kotlin.jvm.functions.Function0;

import app.race.notify.m1_2;

/**
 * Columna con barra de cabecera, contenido final opcional y divisores.
 */
public final class ResultCardContent implements pf.m_2 {
    public final float elevation;
    public final t1.c_2 header;
    public final pf.n_2 content;
    public final pf.m_2 trailing;
    public final boolean showDivider;
    public final boolean enabled;
    public final Function0 onClick;

    public ResultCardContent(t1.c_2 header,
            pf.n_2 content, pf.m_2 trailing,
            boolean showDivider, boolean enabled, Function0 onClick, float elevation) {
        this.header = header;
        this.content = content;
        this.trailing = trailing;
        this.showDivider = showDivider;
        this.enabled = enabled;
        this.onClick = onClick;
        this.elevation = elevation;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 c = (l1.m_2) composerArg;
        int intValue = (Integer) changedArg;
        // Only the low two bits of changedArg decide skipping. A value of 2 skips the body and
        // goes to R, while any other value such as 0, 1 or 3 composes it.
        boolean shouldCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        l1.r_2 composer = (l1.r_2) c;
        if (composer.O(forceFlag, shouldCompose)) {
            e0.z_2 measurePolicy = e0.x_2.a(e0.i_2.c, z1.c_2.F, composer, 0);
            int compositeKeyHash = Long.hashCode(composer.T);
            m1_2 localMap = composer.l();
            z1.o_2 modifier = z1.o_2.a;
            z1.r_2 materializedModifier = z1.a_2.c(composer, modifier);
            a3.i_2.a.getClass();
            a3.g_2 nodeFactory = a3.h_2.b;
            composer.c0();
            // Node setup follows the same order as in the other content classes: k or m0 depending
            // on S, then measure policy, locals, key hash, node update and modifier.
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            l1.s.H(measurePolicy, composer, a3.h_2.f);
            l1.s.H(localMap, composer, a3.h_2.e);
            l1.s.x(composer, compositeKeyHash, a3.h_2.g);
            l1.s.D(composer, a3.h_2.h);
            l1.s.H(materializedModifier, composer, a3.h_2.d);
            float defaultElevation = fa_2.a;
            ea barColors = fa_2.a(RaceComposablesKt.getDimmedTextColor(composer), 0L, 0L, 0L, composer, 62);
            t1.c_2 headerSlot = t1.d_2.d(-1739503585, new b2.a_2(enabled, onClick), composer);
            g1.i_2.b(header, null, headerSlot, content, 0.0F, null, barColors, null, composer, 384, 178);
            pf.m_2 trailing = this.trailing;
            // A non-null trailing adds a j8_2.a section with a divider below it. If showDivider is
            // also true, two dividers are emitted in a row.
            if (trailing != null) {
                composer.Y(-1942339040);
                long dimmedTextColor = RaceComposablesKt.getDimmedTextColor(composer);
                j8_2.a(androidx.compose.foundation.layout.b_2.d(modifier, 1.0F), null, dimmedTextColor, 0L, 0.0F, 0.0F,
                        t1.d_2.d(-171108517, new StepBadgeContent(this.elevation, 1, trailing), composer),
                        composer, 12582918, 122);
                RaceComposablesKt.Divider(null, 0.0F, composer, 0, 3);
                composer.p(false);
            } else {
                composer.Y(-1941757635);
                composer.p(false);
            }
            // Both arms open with their own Y key and share the single p(false) that follows.
            if (showDivider) {
                composer.Y(75911317);
                RaceComposablesKt.Divider(null, 0.0F, composer, 0, 3);
            } else {
                composer.Y(-1941701091);
            }
            composer.p(false);
            composer.p(true);
        } else {
            composer.R();
        }
        return af.d0_2.a;
    }
}
