/*
 * Pointer input handler that picks one of ten suspending actions by its kind code and runs it
 * against the pointer scope, with the single target object as that action's input. Each branch
 * casts target to the type it needs and wraps it in a job or lambda. It hands that to a helper
 * such as FlowHelpers.runScoped, UiHelpers.runWith or CoroutineLauncher.runInScope, together with
 * the caller's continuation. Each branch returns SuspendMarker.COROUTINE_SUSPENDED unchanged when
 * the helper suspends and Unit otherwise, so the caller can tell suspension apart from completion.
 */
package app.calendar.sync;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.actions.CaseAction;

import app.calendar.EventDispatcher;

import app.calendar.ui.ActionCoroutine;
import app.calendar.ui.FlowHelpers;
import app.calendar.ui.HelperKey;
import app.calendar.ui.SwitchLambda;
import app.calendar.ui.UiHelpers;

import app.calendar.ui2.WidgetActionCoroutine;

import app.callbacks.OneArgFunction;

import app.compose.callbacks.CallbackFactory;

import app.contextmenu.MenuHost;

import app.core.CoreNode;
import app.core.PointerScope;

import app.coroutines.Continuation;

import app.holder.HolderHandle;

import app.jobs.NodeJob;
import app.jobs.StateJob;

import app.lambda.NodeRef;

import app.lang.Unit;

import app.launch.CoroutineLauncher;

import app.race.notify.ActionHolder;
import app.race.notify.MutableState;

import app.search.SearchMode;
import app.search.SearchState;

import app.selector.SelectorJob;
import app.selector.SelectorTarget;
import app.selector.ToggleHolder;

import app.state.SummaryState;

import app.suspension.SuspendMarker;

import app.values.ValueCallback;

import app.view.ViewHandle;

import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.play_billing.u_2;

import glance.coroutines.WidgetTaskLambda;

public final class PointerActionHandler implements PointerInputEventHandler {
    /**
     * Selects the branch in invoke: 0 through 8 each have their own case, and every other value,
     * negative ones included, falls to the default HolderHandle branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the chosen branch casts it to; a mismatch is not caught at
     * construction but throws ClassCastException when invoke runs.
     */
    public final Object target;

    public PointerActionHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(PointerScope pointerScope, Continuation continuation) {
        int i = this.kind;
        Object obj = this.target;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ValueCallback valueCallback = (ValueCallback) obj;
                // The callback is wrapped in SwitchLambda with code 24 and passed to runWith with
                // null as the second argument and 7 as the last; the continuation goes through so
                // runWith can suspend this call.
                Object runWith = UiHelpers.runWith(pointerScope, null, new SwitchLambda(24, valueCallback), continuation, 7);
                return runWith == SuspendMarker.COROUTINE_SUSPENDED ? runWith : unit;
            case 1:
                // Launches a WidgetTaskLambda that captures both the pointer scope and the summary
                // state.
                Object launch = CoroutineLauncher.runInScope(new WidgetTaskLambda(pointerScope, (SummaryState) obj, null, 5), continuation);
                return launch == SuspendMarker.COROUTINE_SUSPENDED ? launch : unit;
            case 2:
                Object runScoped = FlowHelpers.runScoped(pointerScope, new StateJob((MutableState) obj, null, 1), continuation);
                return runScoped == SuspendMarker.COROUTINE_SUSPENDED ? runScoped : unit;
            case 3:
                SearchState searchState = (SearchState) obj;
                g4_2 source = searchState.source;
                SearchMode searchMode = searchState.mode;
                // Requires the pointer scope to be a CoreNode; its callback node is wrapped in u_2
                // so the NodeJob gets it alongside the search state's source and mode.
                NodeRef node = CallbackFactory.create((CoreNode) pointerScope).node;
                u_2 nodeAdapter = new u_2(node);
                Object runScoped2 = FlowHelpers.runScoped(pointerScope, new NodeJob(nodeAdapter, source, searchMode, null), continuation);
                if (runScoped2 == SuspendMarker.COROUTINE_SUSPENDED) {
                    return runScoped2;
                }
                return unit;
            case 4:
                // MenuHost is reached through an EventDispatcher bound to the target host that
                // names tryShowContextMenu and its JVM signature, and CaseAction code 0 carries it
                // into the scoped run.
                Object runScoped3 = FlowHelpers.runScoped(pointerScope, new CaseAction(0, null, new EventDispatcher(1, (MenuHost) obj, MenuHost.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, 7)), continuation);
                SuspendMarker suspendMarker = SuspendMarker.COROUTINE_SUSPENDED;
                if (runScoped3 != suspendMarker) {
                    runScoped3 = unit;
                }
                return runScoped3 == suspendMarker ? runScoped3 : unit;
            case 5:
                Object runScoped4 = FlowHelpers.runScoped(pointerScope, new NodeJob((ViewHandle) obj, null, 2), continuation);
                return runScoped4 == SuspendMarker.COROUTINE_SUSPENDED ? runScoped4 : unit;
            case 6:
                Object runScoped5 = FlowHelpers.runScoped(pointerScope, new StateJob((ToggleHolder) obj, null, 2), continuation);
                return runScoped5 == SuspendMarker.COROUTINE_SUSPENDED ? runScoped5 : unit;
            case 7:
                SelectorTarget selectorTarget = (SelectorTarget) obj;
                // The SelectorJob and the ActionHolder built with code 21 are tied to the same
                // selector target and go together into one ActionCoroutine launched in the pointer
                // scope.
                SelectorJob selectorJob = new SelectorJob(selectorTarget, null);
                ActionHolder actionHolder = new ActionHolder(21, selectorTarget);
                HelperKey helperKey = UiHelpers.defaultKey;
                Object launch2 = CoroutineLauncher.runInScope(new ActionCoroutine(pointerScope, selectorJob, null, null, actionHolder, null, 0), continuation);
                SuspendMarker suspendMarker2 = SuspendMarker.COROUTINE_SUSPENDED;
                if (launch2 != suspendMarker2) {
                    launch2 = unit;
                }
                return launch2 == suspendMarker2 ? launch2 : unit;
            case 8:
                CaseAction caseAction = new CaseAction(1, null, (OneArgFunction) obj);
                // Unlike the other branches, this one attaches the CaseAction straight to the
                // pointer scope as a CoreNode instead of going through a launcher or scoped
                // helper.
                Object attach = ((CoreNode) pointerScope).attach(caseAction, continuation);
                return attach == SuspendMarker.COROUTINE_SUSPENDED ? attach : unit;
            // Any kind outside 0 to 8 ends here, with target treated as a HolderHandle for a
            // WidgetActionCoroutine.
            default:
                Object launch3 = CoroutineLauncher.runInScope(new WidgetActionCoroutine(pointerScope, (HolderHandle) obj, null, 2), continuation);
                SuspendMarker suspendMarker3 = SuspendMarker.COROUTINE_SUSPENDED;
                if (launch3 != suspendMarker3) {
                    launch3 = unit;
                }
                return launch3 == suspendMarker3 ? launch3 : unit;
        }
    }
}
