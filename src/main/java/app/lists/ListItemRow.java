/*
 * Draws one row of a lazy standings list. It takes the entry at the given index from items and
 * colors it using colors[colorIndex] and the local Android context. It then passes ColoredListItem
 * three remembered slot lambdas and one optional slot: two StandingEntryContent lambdas with modes
 * 0 and 1, a StandingNameContent lambda that carries the callback state, and StandingStatsContent
 * as the optional extra. showAll and the entry's position in order decide whether the extra slot
 * is filled.
 */
package app.lists;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.domain.RaceType;
import app.domain.StandingEntryDomainModel;
import app.ui5.RaceComposablesKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ListItemRow implements Function4<LazyItemScope, Integer, Composer, Integer, Unit> {
   public final List items;
   public final List order;
   public final boolean showAll;
   public final MutableState callback;
   public final RaceType[] colors;
   public final float scale;
   public final int colorIndex;

   public ListItemRow(List items, RaceType[] colors, int colorIndex, boolean showAll, List order, float scale, MutableState callback) {
      this.items = items;
      this.colors = colors;
      this.colorIndex = colorIndex;
      this.showAll = showAll;
      this.order = order;
      this.scale = scale;
      this.callback = callback;
   }

   @Override
   public final Unit invoke(LazyItemScope itemScope, Integer indexArg, Composer composer, Integer changedArg) {
      int index = indexArg;
      int changed = changedArg;
      int dirty;
      // When the caller has set neither bit 1 nor bit 2, the composer is asked whether itemScope
      // changed. The answer adds 4 if it changed and 2 if it did not.
      if((changed & 6) == 0) {
         dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // The index is handled the same way in bits 4 and 5. It adds 32 when the index changed and
      // 16 when it did not.
      if((changed & 0x30) == 0) {
         dirty |= composer.changed(index) ? 32 : 16;
      }

      // Mask 0x93 checks bits 0, 1, 4 and 7, and bit 7 can only come from changedArg. For example,
      // changedArg 128 with scope and index unchanged gives 128 | 2 | 16 = 146, so the row is
      // skipped. With changedArg 0 the value is 18, so the row is drawn.
      boolean shouldRender = (dirty & 0x93) != 146;
      int forceFlag = dirty & 1;
      Composer composerImpl = composer;
      if(composerImpl.shouldExecute(shouldRender, forceFlag)) {
         // items.get throws if the index is outside the list, and order is searched by equals on
         // this entry.
         StandingEntryDomainModel entry = (StandingEntryDomainModel)this.items.get(index);
         composerImpl.startReplaceGroup(262033059);
         long color = this.colors[this.colorIndex].getColor((Context)composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
         ComposableLambda extraContent;
         // Extra content is only shown for the first entry unless everything is shown
         if(!this.showAll && this.order.indexOf(entry) > 0) {
            // The two branches use different replace-group keys, so the composer keeps the empty
            // case apart from the case that remembers a lambda.
            composerImpl.startReplaceGroup(264341782);
            composerImpl.endReplaceGroup();
            extraContent = null;
         } else {
            composerImpl.startReplaceGroup(839813762);
            extraContent = ComposableLambdaKt.rememberComposableLambda(-485249432, true, new StandingStatsContent(entry, this.scale), composerImpl, 54);
            composerImpl.endReplaceGroup();
         }

         // The rememberComposableLambda keys are fixed per slot, so each slot keeps its own lambda
         // across recompositions. extraContent may be null, and it is passed to ColoredListItem as
         // it is.
         RaceComposablesKt.ColoredListItem(color, (Function2)ComposableLambdaKt.rememberComposableLambda(196273005, true, new StandingEntryContent(entry, 0), composerImpl, 54),
               (Function2)ComposableLambdaKt.rememberComposableLambda(-1817708178, true, new StandingNameContent(entry, this.callback), composerImpl, 54), (Function2)ComposableLambdaKt.rememberComposableLambda(463277935, true, new StandingEntryContent(entry, 1), composerImpl, 54), (Function2)extraContent,
               composerImpl, 0);
         composerImpl.endReplaceGroup();
      } else {
         // When shouldExecute returns false, the whole item group is skipped, and the previously
         // emitted content stays as it was.
         composerImpl.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }
}
