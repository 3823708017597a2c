/*
 * Builds three shared c0_2 values once in a static initializer, each wrapping its own n6.e_2 made
 * with 3, 4 or 5, and exposes them as small, medium and large.
 */
package app.theme2;

import app.race.notify.c0_2;

import n6.e_2;

public abstract class DefaultShapes {
   public static final c0_2 large;
   public static final c0_2 medium;
   public static final c0_2 small;

   static {
      e_2 smallFactory = new e_2(3);
      small = new c0_2(smallFactory);
      e_2 mediumFactory = new e_2(4);
      medium = new c0_2(mediumFactory);
      e_2 largeFactory = new e_2(5);
      large = new c0_2(largeFactory);
   }
}
