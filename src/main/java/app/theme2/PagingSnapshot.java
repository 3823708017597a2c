/*
 * Defines an abstract snapshot with five accessors that subclasses supply. combinedList combines
 * the state value with the items of every group in it. The state is read through getState and must
 * hold a collection of ItemGroup.
 */
package app.theme2;

import bf.q_2;
import bf.r_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.race.notify.y0_2;
import app.race.notify.y2_2;

import animation.i0_2;

public abstract class PagingSnapshot {
   public abstract y0_2 getState();

   public abstract int getCount();

   public abstract i0_2 getConfig();

   public abstract List getItems();

   public abstract y2_2 getSource();

   public final List combinedList() {
      // getState().getValue() is read twice, once as the prefix collection and once for iteration.
      // The cast throws ClassCastException if the value is not a Collection.
      Collection current = (Collection)this.getState().getValue();
      Iterable groups = (Iterable)this.getState().getValue();
      ArrayList nested = new ArrayList<>(r_2.p0(groups, 10));
      // Each element is cast to ItemGroup as the loop runs, so a non-group element throws. The
      // nested list ends up with one items list per group, in iteration order.
      for(ItemGroup group : (Iterable<ItemGroup>)groups) {
         nested.add(group.getItems());
      }

      // The current groups followed by all of their flattened items
      return q_2.V0(current, r_2.q0(nested));
   }
}
