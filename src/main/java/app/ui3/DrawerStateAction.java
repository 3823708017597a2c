package app.ui3;

import app.compose.DrawerPosition;
import app.compose.DrawerSheetState;
import app.coroutines.CoroutineLauncher;
import app.coroutines.TaskScope;
import app.results.VoidResult;

import kotlin.jvm.functions.Function0;

/**
 * The order of constructor arguments sets kind: (scope, drawerState) gives 0 and (drawerState,
 * scope) gives 1.
 */
public final class DrawerStateAction implements Function0 {
    public final int kind;
    public final DrawerSheetState drawerState;
    public final TaskScope scope;

    public DrawerStateAction(DrawerSheetState drawerState, TaskScope scope) {
        this.kind = 1;
        this.drawerState = drawerState;
        this.scope = scope;
    }

    public DrawerStateAction(TaskScope scope, DrawerSheetState drawerState) {
        this.kind = 0;
        this.scope = scope;
        this.drawerState = drawerState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Kind 0 launches the collector without a confirmation check and returns
                // VoidResult.
                OpenStateCollector collector = new OpenStateCollector(this.drawerState, null, 0);
                CoroutineLauncher.launch(this.scope, null, null, collector, 3);
                return VoidResult.INSTANCE;
            default:
                DrawerSheetState drawerState = this.drawerState;
                // Kind 1 launches only when confirmChange accepts Closed. It returns TRUE whether
                // or not the launch happened.
                if (((Boolean) drawerState.confirmChange.invoke(DrawerPosition.Closed)).booleanValue()) {
                    OpenStateCollector collector2 = new OpenStateCollector(drawerState, null, 2);
                    CoroutineLauncher.launch(this.scope, null, null, collector2, 3);
                }
                return Boolean.TRUE;
        }
    }
}
