package app.lists;

import af.d0_2;

import ji.b0_2;
import ji.y_2;

import kotlin.jvm.functions.Function0;

public final class LaunchTask implements Function0 {
   public final j0.b_2 state;
   public final y_2 scope;
   public final int index;
   public final int mode;

   public LaunchTask(y_2 scope, j0.b_2 state, int index, int mode) {
      this.mode = mode;
      this.scope = scope;
      this.state = state;
      this.index = index;
   }

   @Override
   public final Object invoke() {
      // Mode 0 passes 0 to ScrollAnimationCoroutine; every other mode passes 1.
      switch(this.mode) {
      case 0:
         // Only that second argument differs between branches; index and state pass through
         // unchanged.
         b0_2.z(this.scope, null, null, new ScrollAnimationCoroutine(this.index, 0, null, this.state), 3);
         return d0_2.a;
      default:
         b0_2.z(this.scope, null, null, new ScrollAnimationCoroutine(this.index, 1, null, this.state), 3);
         return d0_2.a;
      }
   }
}
