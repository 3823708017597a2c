/*
 * Takes an index, picks the entry at that position in a LinkedHashMap's entry set, and stores that
 * Map.Entry in a Compose MutableState. Both branches of the mode switch do the same thing, so mode
 * does not change the result.
 */
package app.lists;

import androidx.compose.runtime.MutableState;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class EntryValueSetter implements Function1<Integer, Unit> {
   public final MutableState target;
   public final LinkedHashMap entries;
   public final int mode;

   public EntryValueSetter(LinkedHashMap entries, MutableState target, int mode) {
      this.mode = mode;
      this.entries = entries;
      this.target = target;
   }

   @Override
   public final Unit invoke(Integer index) {
      switch(this.mode) {
      case 0:
         // elementAt walks the entry set in insertion order, so index 2 selects the third entry
         // that was put into the map. An index outside 0 to size minus 1 throws.
         Map.Entry entry = (Map.Entry)CollectionsKt.elementAt(this.entries.entrySet(), index);
         this.target.setValue(entry);
         return Unit.INSTANCE;
      default:
         Map.Entry selectedEntry = (Map.Entry)CollectionsKt.elementAt(this.entries.entrySet(), index);
         this.target.setValue(selectedEntry);
         return Unit.INSTANCE;
      }
   }
}
