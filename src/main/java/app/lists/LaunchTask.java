package app.lists;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Launches one coroutine in the held scope that runs a ScrollAnimationCoroutine. The coroutine is
 * built from the stored index, the pager state and a flag chosen by mode. Mode 0 passes 0 as the
 * flag, and any other mode passes 1.
 */
public final class LaunchTask implements Function0<Unit> {
   public final PagerState state;
   public final CoroutineScope scope;
   public final int index;
   public final int mode;

   public LaunchTask(CoroutineScope scope, PagerState state, int index, int mode) {
      this.mode = mode;
      this.scope = scope;
      this.state = state;
      this.index = index;
   }

   @Override
   public final Unit invoke() {
      switch(this.mode) {
      case 0:
         // launch returns at once without waiting. The coroutine body runs later in the scope, so
         // invoke gives Unit before that work finishes.
         BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollAnimationCoroutine(this.index, 0, this.state));
         return Unit.INSTANCE;
      default:
         BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollAnimationCoroutine(this.index, 1, this.state));
         return Unit.INSTANCE;
      }
   }
}
