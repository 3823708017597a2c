/*
 * Three composable bodies share one class, chosen by kind. Kind 0 hosts navigation with start
 * route "list" and a remembered route builder. Kind 1 forwards five slot lambdas to
 * CardCompose.layout. Any other kind emits a layout node whose children are a composable block and
 * a scoped content render. Each branch casts the five generic fields to the types it needs, so
 * kind and argument types must match or invoke throws ClassCastException. Kind 0 and the default
 * branch skip their work when the composer reports nothing to do, while kind 1 always runs.
 */
package app.ui3;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutDefaults;

import app.blocks.ComposableBlock;
import app.calendar.ui.ActionWrapper;
import app.calendar.ui.SwitchLambda2;
import app.callbacks.OneArgFunction;
import app.callbacks.TwoArgFunction;
import app.compose.CardCompose;
import app.compose.callbacks.ComposeNodeCallbacks;
import app.compose.callbacks.ComposeNodeCallbacksHolder;
import app.compose.callbacks.ComposeNodeConstructor;
import app.layout.BoxPolicies;
import app.measure.LayoutCallbacks;
import app.measure.LayoutPolicy;
import app.modifier.Alignments;
import app.modifier.ModifierMaterializer;
import app.modifier.UiModifier;
import app.navigation.NavigationController;
import app.prefs.RaceDataSync;
import app.prefs.RaceRepository;
import app.prefs.StandingsWidgetLoader;
import app.race.notify.ChangedFlags;
import app.race.notify.ComposeContext;
import app.race.notify.ComposeContextImpl;
import app.race.notify.ComposerEmpty;
import app.race.notify.LocalValueMap;
import app.race.notify.StateHolder;
import app.results.VoidResult;
import app.scope.ComposeScope;

import com.google.android.gms.internal.play_billing.NavigationHosts;

import kotlin.jvm.functions.Function0;

public final class DrawerContentLambda implements TwoArgFunction {
    /**
     * Selects the branch in invoke: 0, 1, or any other value for the node-emitting branch.
     */
    public final int kind;
    /**
     * The meaning of first to fifth depends on kind. Kind 0 reads them as two controllers, a
     * repository, a sync and a widget loader. Kind 1 reads them as five slot lambdas. Other kinds
     * read them as a modifier, a state holder, a block, a scope and a content function.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    /**
     * Kind comes straight from i, so any value other than 0 or 1 selects the default branch.
     */
    public DrawerContentLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                NavigationController state = (NavigationController) this.first;
                NavigationController listState = (NavigationController) this.second;
                RaceRepository viewModel = (RaceRepository) this.third;
                RaceDataSync actions = (RaceDataSync) this.fourth;
                StandingsWidgetLoader widgetLoader = (StandingsWidgetLoader) this.fifth;

                ComposeContextImpl composer = (ComposeContextImpl) p1;
                // p2 is the changed-flags integer. Its low bit, and whether its low two bits
                // differ from 2, go to shouldExecute; for example, p2 = 2 passes 0 and false. When
                // shouldExecute says no, skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(((Integer) p2).intValue() & 1, (((Integer) p2).intValue() & 3) != 2)) {
                    FillElement fillElement = LayoutDefaults.FILL;

                    // Bitwise OR runs all four changed checks on every pass instead of stopping at
                    // the first true one.
                    boolean anyChanged = composer.changed(listState) | composer.changed(viewModel) | composer.changed(actions) | composer.changed(widgetLoader);
                    Object obj = composer.rememberedValue();
                    // The route builder is rebuilt when any of the four inputs changed or nothing
                    // is stored yet, so the host always gets a builder holding the current inputs.
                    if (anyChanged || obj == ComposerEmpty.EMPTY) {
                        obj = new SwitchLambda2(listState, viewModel, actions, widgetLoader, 3);
                        composer.updateRememberedValue(obj);
                    }
                    // state is the controller handed to the host, while listState reaches only the
                    // builder.
                    NavigationHosts.host(state, "list", fillElement, null, null, null, null, null, (OneArgFunction) obj, composer, 432, 1016);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            case 1:
                // p1 must be a ComposeContext. The flags come from ChangedFlags.update rather than
                // from p2, which this branch never reads.
                CardCompose.layout((TwoArgFunction) first,
                        (TwoArgFunction) second,
                        (ComposableBlock) third,
                        (TwoArgFunction) fourth,
                        (TwoArgFunction) fifth, (ComposeContext) p1, ChangedFlags.update(385));
                return VoidResult.INSTANCE;
            default:
                UiModifier baseModifier = (UiModifier) this.first;
                StateHolder appState = (StateHolder) this.second;
                ComposableBlock composableLambda = (ComposableBlock) this.third;
                ComposeScope colors = (ComposeScope) this.fourth;
                Function0 content = (Function0) this.fifth;
                ComposeContextImpl composer2 = (ComposeContextImpl) p1;
                int intValue = (Integer) p2;
                if (composer2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Object o = composer2.rememberedValue();
                    // No keys are checked here, so the wrapper keeps the appState seen on first
                    // composition for as long as this group stays in the composition.
                    if (o == ComposerEmpty.EMPTY) {
                        o = new ActionWrapper(appState, 12);
                        composer2.updateRememberedValue(o);
                    }
                    UiModifier modifier = LayoutCallbacks.attach(baseModifier, (OneArgFunction) o);
                    LayoutPolicy policy = BoxPolicies.create(Alignments.BOX_DEFAULT, true);
                    // The compound key hash, the current locals and the materialized modifier are
                    // read before the node starts so they can be written into it below.
                    int hashCode = Long.hashCode(composer2.compoundKeyHash);
                    LocalValueMap localMap = composer2.currentLocalMap();
                    UiModifier outer = ModifierMaterializer.materialize(composer2, modifier);
                    ComposeNodeCallbacksHolder.INSTANCE.getClass();
                    ComposeNodeConstructor constructor = ComposeNodeCallbacks.CONSTRUCTOR;

                    // Emit a layout node and fill in its policy, locals, key hash and modifier.
                    composer2.startReusableNode();
                    // A new node is created only while the composer is inserting. On recomposition
                    // the existing node is reused and only the setters below update it.
                    if (composer2.inserting) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    ChangedFlags.set(policy, composer2, ComposeNodeCallbacks.SET_POLICY);
                    ChangedFlags.set(localMap, composer2, ComposeNodeCallbacks.SET_LOCALS);
                    ChangedFlags.setKeyHash(composer2, hashCode, ComposeNodeCallbacks.SET_KEY_HASH);
                    ChangedFlags.applyCallback(composer2, ComposeNodeCallbacks.APPLY);
                    ChangedFlags.set(outer, composer2, ComposeNodeCallbacks.SET_MODIFIER);

                    // Children are emitted between node start and endNode: first the block with
                    // zero flags, then the scope rendering content.
                    composableLambda.invoke(composer2, 0);
                    colors.render(content, composer2, 6);

                    composer2.endNode(true);
                } else {
                    composer2.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
        }
    }

    /**
     * Ignores i and always sets kind 1, the slot-forwarding branch.
     */
    public DrawerContentLambda(TwoArgFunction first, TwoArgFunction second, ComposableBlock third, TwoArgFunction fourth, TwoArgFunction fifth, int i) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
