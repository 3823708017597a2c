/*
 * Draws the content for one StandingEntry as a composable body that takes a composer and change
 * flags. Mode 0 emits a row holding only the "#position" text. Any other mode emits a column when
 * points exist. That column holds a row with the formatted points, followed by the formatted
 * difference when one exists, and below that row a localized points label. In both modes, drawing
 * happens only when O on the composer returns true; otherwise R is called and nothing is emitted.
 */
package app.lists;

import af.d0_2;

import app.callbacks.TwoArgFunction;
import app.domain.StandingEntry;

import com.drasara.nextgp_f1motogp.R;

import d8.k0_2;

import e0.b2_2;
import e0.c2_2;
import e0.x_2;
import e0.z_2;

import app.compose.ja_2;
import app.compose.ka_2;
import app.compose.q9_2;

import h2.t_2;

import app.race.notify.m1_2;
import app.race.notify.r_2;
import app.race.notify.s;
import app.race.notify.z2_2;

import l3.q0_2;

import t.c0_2;

import z1.o_2;

public final class ListItemContent implements TwoArgFunction {
   public final StandingEntry item;
   public final int mode;

   public ListItemContent(StandingEntry item, int mode) {
      this.mode = mode;
      this.item = item;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.mode) {
      case 0: {
         l1.m_2 composer = (l1.m_2)composerArg;
         int changed = ((Number)changedArg).intValue();
         // The render test looks only at the two low bits of changed. For example, changed 2 gives
         // 2 & 3 = 2, so shouldRender is false and forceFlag is 0. With changed 3, 3 & 3 = 3, so
         // shouldRender is true and forceFlag is 1.
         boolean shouldRender = (changed & 3) != 2;
         int forceFlag = changed & 1;
         r_2 composerImpl = (r_2)composer;
         if(composerImpl.O(forceFlag, shouldRender)) {
            // Row holding the "#position" label
            z1.h_2 verticalAlignment = z1.c_2.G;
            z_2 rowPolicy = x_2.a(e0.i_2.c, verticalAlignment, composerImpl, 48);
            int compositeKey = Long.hashCode(composerImpl.T);
            m1_2 localMap = composerImpl.l();
            z1.r_2 modifier = z1.a_2.c(composerImpl, o_2.a);
            a3.i_2.a.getClass();
            a3.g_2 nodeFactory = a3.h_2.b;
            // The node is opened with c0, then built with k from nodeFactory when S is true, or
            // with m0 when S is false. The s.H, s.x and s.D calls that set the policy, locals, key
            // and modifier come after this choice and before the text.
            composerImpl.c0();
            if(composerImpl.S) {
               composerImpl.k(nodeFactory);
            } else {
               composerImpl.m0();
            }

            s.H(rowPolicy, composerImpl, a3.h_2.f);
            s.H(localMap, composerImpl, a3.h_2.e);
            s.x(composerImpl, compositeKey, a3.h_2.g);
            s.D(composerImpl, a3.h_2.h);
            s.H(modifier, composerImpl, a3.h_2.d);
            // The position is put after "#" without any formatting, so a position of 3 shows as
            // "#3".
            String positionText = "#" + this.item.position;
            q0_2 textStyle = ((ja_2)composerImpl.j(ka_2.a)).m;
            q9_2.d(positionText, null, t_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, composerImpl, 384, 0, 131066);
            // This p(true) pairs with the c0 above. The text is emitted before it so that it sits
            // inside the row.
            composerImpl.p(true);
         } else {
            composerImpl.R();
         }
         return d0_2.a;
      }
      default: {
         l1.m_2 composer = (l1.m_2)composerArg;
         int changed = ((Number)changedArg).intValue();
         boolean shouldRender = (changed & 3) != 2;
         int forceFlag = changed & 1;
         r_2 composerImpl = (r_2)composer;
         if(composerImpl.O(forceFlag, shouldRender)) {
            StandingEntry entry = this.item;
            // When points is null, the whole column is replaced by an empty Y group with its own
            // key. Then nothing is drawn, not the difference and not the label either.
            if(entry.points != null) {
               composerImpl.Y(1783241194);
               // Column with the points row and the points label
               z1.i_2 horizontalAlignment = z1.c_2.D;
               c2_2 columnPolicy = b2_2.a(e0.i_2.g(8), horizontalAlignment, composerImpl, 54);
               int columnKey = Long.hashCode(composerImpl.T);
               m1_2 columnLocals = composerImpl.l();
               o_2 emptyModifier = o_2.a;
               z1.r_2 columnModifier = z1.a_2.c(composerImpl, emptyModifier);
               a3.i_2.a.getClass();
               a3.g_2 nodeFactory = a3.h_2.b;
               composerImpl.c0();
               if(composerImpl.S) {
                  composerImpl.k(nodeFactory);
               } else {
                  composerImpl.m0();
               }

               a3.f_2 setMeasurePolicy = a3.h_2.f;
               s.H(columnPolicy, composerImpl, setMeasurePolicy);
               a3.f_2 setLocals = a3.h_2.e;
               s.H(columnLocals, composerImpl, setLocals);
               a3.f_2 setCompositeKey = a3.h_2.g;
               s.x(composerImpl, columnKey, setCompositeKey);
               a3.e_2 applyKey = a3.h_2.h;
               s.D(composerImpl, applyKey);
               a3.f_2 setModifier = a3.h_2.d;
               s.H(columnModifier, composerImpl, setModifier);
               // Row with the points and the optional difference
               z1.h_2 verticalAlignment = z1.c_2.H;
               // The row reuses the emptyModifier, the nodeFactory and the setters taken out for
               // the column. So the same open-node order of c0, then k or m0, then the setters is
               // repeated.
               z_2 rowPolicy = x_2.a(e0.i_2.g(0), verticalAlignment, composerImpl, 54);
               int rowKey = Long.hashCode(composerImpl.T);
               m1_2 rowLocals = composerImpl.l();
               z1.r_2 rowModifier = z1.a_2.c(composerImpl, emptyModifier);
               composerImpl.c0();
               if(composerImpl.S) {
                  composerImpl.k(nodeFactory);
               } else {
                  composerImpl.m0();
               }

               s.H(rowPolicy, composerImpl, setMeasurePolicy);
               s.H(rowLocals, composerImpl, setLocals);
               // This gets the same key and key setters that the column passes one by one to s.x
               // and s.D.
               c0_2.v(rowKey, composerImpl, setCompositeKey, composerImpl, applyKey);
               s.H(rowModifier, composerImpl, setModifier);
               String pointsText = entry.formatPoints();
               p3.k fontWeight = p3.k.x;
               z2_2 typographyLocal = ka_2.a;
               long pointsFontSize = ((ja_2)composerImpl.j(typographyLocal)).k.a.b;
               long pointsLineHeight = ((ja_2)composerImpl.j(typographyLocal)).k.b.c;
               // The font size and line height come from one entry of the typography that is read
               // from ka_2.a. The difference text below reads them from a different entry.
               q9_2.d(pointsText, null, 0L, pointsFontSize, null, fontWeight, 0L, new w3.k(2), pointsLineHeight, 0, false, 0, 0, null, null, composerImpl, 1572864, 0, 258990);
               // The difference is drawn only when diff is non-null. On both paths the Y call is
               // matched by a p(false), so the group calls stay paired whether or not a difference
               // is shown.
               if(entry.diff != null) {
                  composerImpl.Y(1468557670);
                  String diffText = entry.formatDiff();
                  long diffFontSize = ((ja_2)composerImpl.j(typographyLocal)).o.a.b;
                  long diffLineHeight = ((ja_2)composerImpl.j(typographyLocal)).o.b.c;
                  q9_2.d(diffText, null, 0L, diffFontSize, null, null, 0L, new w3.k(2), diffLineHeight, 0, false, 0, 0, null, null, composerImpl, 0, 0, 259054);
                  composerImpl.p(false);
               } else {
                  composerImpl.Y(1469103518);
                  composerImpl.p(false);
               }

               // This p(true) closes the row, so the label after it is emitted in the column,
               // under the points row. The p(true) after the label closes the column, and the
               // final p(false) matches the Y call at its start.
               composerImpl.p(true);
               String label = k0_2.S(composerImpl, R.string.standing_points);
               long labelBaseSize = ((ja_2)composerImpl.j(typographyLocal)).o.a.b;
               ub.b_2.g(labelBaseSize);
               // Label is drawn at 90% of the base size
               long labelFontSize = ub.b_2.E(0xff00000000L & labelBaseSize, (float)(y3.o_2.c(labelBaseSize) * 0.9));
               long labelColor = ((g1.k0_2)composerImpl.j(g1.l0_2.a)).A;
               // The line height uses the fixed literal 11, unlike the points and difference
               // texts, whose line heights are read from the typography local.
               long labelLineHeight = ub.b_2.v(11);
               q9_2.d(label, null, labelColor, labelFontSize, null, fontWeight, 0L, new w3.k(4), labelLineHeight, 0, false, 0, 0, null, null, composerImpl, 1572864, 48, 258986);
               composerImpl.p(true);
               composerImpl.p(false);
            } else {
               composerImpl.Y(1785636595);
               composerImpl.p(false);
            }
         } else {
            composerImpl.R();
         }
         return d0_2.a;
      }
      }
   }
}
