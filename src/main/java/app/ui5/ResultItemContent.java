/*
 * Lays out up to three optional parts of one classification entry from a
 * RaceStepSummaryResultModel: a row of LabelChip tags, the time text, and the lap count. Each part
 * has its own gate. Tags appear only when the collection is non-null and non-empty, the time when
 * showLapDelta is set and time is non-null, and the laps when showLaps is set and laps is
 * non-null. A lap-delta time of the form "+N laps" and the laps value both go through the
 * results_laps_format plural resource, so the count is localized.
 */
package app.ui5;

import android.content.res.Resources;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.domain.RaceStepSummaryResultModel;

import com.drasara.nextgp_f1motogp.R;

import e0.b2_2;
import e0.c2_2;

import app.compose.ja_2;
import app.compose.ka_2;
import app.compose.q9_2;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import app.race.notify.m1_2;

/**
 * Chips de tags + laps + tiempo para un item de clasificación.
 */
public final class ResultItemContent implements pf.m_2 {
    public final RaceStepSummaryResultModel item;
    public final boolean showLapDelta;
    public final boolean showLaps;

    public ResultItemContent(RaceStepSummaryResultModel item, boolean showLapDelta, boolean showLaps) {
        this.item = item;
        this.showLapDelta = showLapDelta;
        this.showLaps = showLaps;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        l1.m_2 c = (l1.m_2) composerArg;
        int intValue = (Integer) changedArg;
        boolean shouldCompose = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        l1.r_2 composer = (l1.r_2) c;
        if (composer.O(forceFlag, shouldCompose)) {
            z1.h_2 alignment = z1.c_2.H;
            // f10 (2) is shared between the outer arrangement call and the modifier of the tags
            // row.
            float f10 = 2;
            e0.z_2 measurePolicy = e0.x_2.a(e0.i_2.g(f10), alignment, composer, 54);
            int compositeKeyHash = Long.hashCode(composer.T);
            m1_2 localMap = composer.l();
            z1.o_2 modifier = z1.o_2.a;
            z1.r_2 materializedModifier = z1.a_2.c(composer, modifier);
            a3.i_2.a.getClass();
            a3.g_2 nodeFactory = a3.h_2.b;
            composer.c0();
            if (composer.S) {
                composer.k(nodeFactory);
            } else {
                composer.m0();
            }
            a3.f_2 setMeasurePolicy = a3.h_2.f;
            l1.s.H(measurePolicy, composer, setMeasurePolicy);
            a3.f_2 setLocalMap = a3.h_2.e;
            l1.s.H(localMap, composer, setLocalMap);
            Integer hashKey = compositeKeyHash;
            a3.f_2 setHash = a3.h_2.g;
            l1.s.x(composer, hashKey, setHash);
            a3.e_2 nodeUpdate = a3.h_2.h;
            l1.s.D(composer, nodeUpdate);
            a3.f_2 setModifier = a3.h_2.d;
            l1.s.H(materializedModifier, composer, setModifier);
            RaceStepSummaryResultModel uiModel = this.item;
            Collection tags = uiModel.tags;
            String laps = uiModel.laps;
            String time = uiModel.time;
            // A null or empty tags collection only opens and closes an empty group, so no chips
            // are emitted.
            if (tags != null && !tags.isEmpty()) {
                composer.Y(-610005938);
                e0.g_2 tagSpacing = e0.i_2.g(4);
                z1.r_2 tagsModifier = e0.c_2.E(modifier, 0.0F, 0.0F, 0.0F, f10, 7);
                c2_2 rowPolicy = b2_2.a(tagSpacing, z1.c_2.C, composer, 6);
                int rowKeyHash = Long.hashCode(composer.T);
                m1_2 rowLocalMap = composer.l();
                z1.r_2 rowModifier = z1.a_2.c(composer, tagsModifier);
                composer.c0();
                if (composer.S) {
                    composer.k(nodeFactory);
                } else {
                    composer.m0();
                }
                l1.s.H(rowPolicy, composer, setMeasurePolicy);
                l1.s.H(rowLocalMap, composer, setLocalMap);
                // The tags row repeats the outer node setup with its own measure policy, key hash
                // and modifier, reusing the same setters and node factory.
                t.c0_2.v(rowKeyHash, composer, setHash, composer, nodeUpdate);
                l1.s.H(rowModifier, composer, setModifier);
                composer.Y(-169033259);
                // Every tag is cast to String and becomes one LabelChip, in the collection's
                // iteration order.
                Iterator iterator = uiModel.tags.iterator();
                while (iterator.hasNext()) {
                    RaceComposablesKt.LabelChip((String) iterator.next(), null, 0L, 0L, 0L, 0L, composer, 0, 62);
                }
                composer.p(false);
                composer.p(true);
                composer.p(false);
            } else {
                composer.Y(-609758403);
                composer.p(false);
            }
            if (showLapDelta && time != null) {
                composer.Y(-609681802);
                fi.j_2[] regexOptions = fi.j_2.$VALUES;
                // "+N laps" se muestra con el plural localizado
                fi.h_2 match = fi.i_2.a(new fi.i_2("^\\+(\\d+)\\s*laps?$", 0), time);
                // The pattern requires the whole string to be a plus sign, digits, optional
                // spaces, and "lap" or "laps". So "+2 laps" and "+1 lap" match, while "1:23.456"
                // or " +2 laps" do not match and are shown unchanged.
                if (match != null) {
                    composer.Y(-609478163);
                    // Group 1 holds the digits, and a null parse result falls back to 0. For
                    // example, "+2 laps" gives lapValue 2, and time becomes "+" followed by the
                    // plural string for 2 formatted with 2.
                    Integer lapCount = fi.s.w0((String) ((bf.f0_2) match.a()).get(1));
                    int lapValue;
                    if (lapCount != null) {
                        lapValue = lapCount;
                    } else {
                        lapValue = 0;
                    }
                    Object[] formatArgs = {lapValue};
                    time = "+" + ((Resources) composer.j(AndroidCompositionLocals_androidKt.c))
                            .getQuantityString(R.plurals.results_laps_format, lapValue, Arrays.copyOf(formatArgs, 1));
                    composer.p(false);
                } else {
                    composer.Y(-609270494);
                    composer.p(false);
                }
                l3.q0_2 timeStyle = ((ja_2) composer.j(ka_2.a)).l;
                q9_2.d(time, null, 0L, 0L, null, p3.k.x, 0L, new w3.k(6), 0L, 0, false, 0, 0, null, timeStyle, composer,
                        1572864, 0, 129982);
                composer.p(false);
            } else {
                composer.Y(-608937027);
                composer.p(false);
            }
            if (showLaps && laps != null) {
                composer.Y(-608873539);
                // The laps string is parsed the same way, so a null parse result becomes 0 and the
                // plural text for 0 is shown rather than nothing.
                Integer lapCount = fi.s.w0(laps);
                int lapValue;
                if (lapCount != null) {
                    lapValue = lapCount;
                } else {
                    lapValue = 0;
                }
                Object[] formatArgs = {lapValue};
                String quantityString = ((Resources) composer.j(AndroidCompositionLocals_androidKt.c))
                        .getQuantityString(R.plurals.results_laps_format, lapValue, Arrays.copyOf(formatArgs, 1));
                l3.q0_2 lapsStyle = ((ja_2) composer.j(ka_2.a)).o;
                q9_2.d(quantityString, null, 0L, 0L, null, null, 0L, new w3.k(6), 0L, 0, false, 0, 0, null, lapsStyle,
                        composer, 0, 0, 130046);
                composer.p(false);
            } else {
                composer.Y(-608535267);
                composer.p(false);
            }
            // The three parts are independent, so any combination, including none of them, can
            // appear inside the node.
            composer.p(true);
        } else {
            composer.R();
        }
        return af.d0_2.a;
    }
}
