/*
 * Click actions for a drawer. Kind 0 launches the open-drawer coroutine in the given scope. Kind 1
 * asks the drawer's confirmValueChange whether Closed is allowed and launches the close coroutine
 * only if it is. Both return at once without waiting for the launched coroutine.
 */
package app.ui3;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;

public final class DrawerStateAction implements Function0 {
    public final int kind;
    public final DrawerState drawerState;
    public final CoroutineScope scope;

    /**
     * Argument order picks the kind: drawer state first gives kind 1, the closing action.
     */
    public DrawerStateAction(DrawerState drawerState, CoroutineScope scope) {
        this.kind = 1;
        this.drawerState = drawerState;
        this.scope = scope;
    }

    /**
     * Scope first gives kind 0, the opening action.
     */
    public DrawerStateAction(CoroutineScope scope, DrawerState drawerState) {
        this.kind = 0;
        this.scope = scope;
        this.drawerState = drawerState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 opens the drawer without a confirmation check and returns Unit.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, OpenStateCollectorKt.drawerStateAction(0, this.drawerState));
                return Unit.INSTANCE;
            default:
                DrawerState drawerState = this.drawerState;
                // Kind 1 closes the drawer only when confirmValueChange accepts Closed. It returns
                // TRUE whether or not the launch happened.
                if (((Boolean) drawerState.getAnchoredDraggableState$material3_release()
                        .getConfirmValueChange$material3_release().invoke(DrawerValue.Closed)).booleanValue()) {
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, OpenStateCollectorKt.drawerStateAction(2, drawerState));
                }
                return Boolean.TRUE;
        }
    }
}
