package app.lists;

import af.d0_2;

import app.callbacks.OneArgFunction;

import bf.q_2;

import java.util.LinkedHashMap;
import java.util.Map;

import app.race.notify.y0_2;

/**
 * Used as a OneArgFunction callback whose argument is a position index into entries.
 */
public final class EntryValueSetter implements OneArgFunction {
   public final y0_2 target;
   public final LinkedHashMap entries;
   public final int mode;

   public EntryValueSetter(LinkedHashMap entries, y0_2 target, int mode) {
      this.mode = mode;
      this.entries = entries;
      this.target = target;
   }

   @Override
   public final Object invoke(Object index) {
      // Both modes run identical steps, so mode never changes the result.
      switch(this.mode) {
      case 0:
         // The argument must be an Integer; any other type throws ClassCastException here.
         Map.Entry entry = (Map.Entry)q_2.C0((Iterable)this.entries.entrySet(), (Integer)index);
         this.target.setValue(entry);
         return d0_2.a;
      default:
         Map.Entry selectedEntry = (Map.Entry)q_2.C0((Iterable)this.entries.entrySet(), (Integer)index);
         this.target.setValue(selectedEntry);
         return d0_2.a;
      }
   }
}
