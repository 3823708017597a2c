package app.lists;

import af.d0_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.callbacks.FourArgFunction;
import app.domain.RaceType;
import app.domain.StandingEntry;
import app.ui5.RaceComposablesKt;

import app.compose.e2_2;
import app.compose.w_2;

import java.util.List;

import app.race.notify.r_2;
import app.race.notify.y0_2;

public final class ListItemRow implements FourArgFunction {
   public final List items;
   public final List order;
   public final boolean showAll;
   public final y0_2 callback;
   public final RaceType[] colors;
   public final float scale;
   public final int colorIndex;

   public ListItemRow(List items, RaceType[] colors, int colorIndex, boolean showAll, List order, float scale, y0_2 callback) {
      this.items = items;
      this.colors = colors;
      this.colorIndex = colorIndex;
      this.showAll = showAll;
      this.order = order;
      this.scale = scale;
      this.callback = callback;
   }

   @Override
   public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
      g0.c_2 itemScope = (g0.c_2)scopeArg;
      int index = ((Number)indexArg).intValue();
      l1.m_2 composer = (l1.m_2)composerArg;
      int changed = ((Number)changedArg).intValue();
      int dirty;
      // Scope bits are 4 when changed and 2 when not, index bits 32 and 16; each is computed only
      // when changed lacks them.
      if((changed & 6) == 0) {
         dirty = (((r_2)composer).f(itemScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if((changed & 0x30) == 0) {
         dirty |= ((r_2)composer).d(index) ? 32 : 16;
      }

      // Mask 0x93 keeps bits 1, 2, 16 and 128; only exactly 146 skips, so a changed scope or index
      // forces rendering.
      boolean shouldRender = (dirty & 0x93) != 146;
      int forceFlag = dirty & 1;
      r_2 composerImpl = (r_2)composer;
      if(composerImpl.O(forceFlag, shouldRender)) {
         // index must be within items and colorIndex within colors, or an out-of-bounds exception
         // is thrown.
         StandingEntry entry = (StandingEntry)this.items.get(index);
         composerImpl.Y(262033059);
         long color = this.colors[this.colorIndex].getColor((Context)composerImpl.j(AndroidCompositionLocals_androidKt.b));
         t1.c_2 extraContent;
         // Extra content is only shown for the first entry unless everything is shown
         if(!this.showAll && this.order.indexOf(entry) > 0) {
            composerImpl.Y(264341782);
            composerImpl.p(false);
            extraContent = null;
         } else {
            composerImpl.Y(839813762);
            extraContent = t1.d_2.d(-485249432, new e2_2(entry, this.scale), composerImpl);
            composerImpl.p(false);
         }

         RaceComposablesKt.ColoredListItem(null, null, color, t1.d_2.d(196273005, new ListItemContent(entry, 0), composerImpl),
               t1.d_2.d(-1817708178, new w_2(12, entry, this.callback), composerImpl), t1.d_2.d(463277935, new ListItemContent(entry, 1), composerImpl), extraContent,
               false, false, null, null, composerImpl, 224256, 0, 3971);
         composerImpl.p(false);
      } else {
         com.drasara.nextgp_f1motogp.R();
      }

      return d0_2.a;
   }
}
