/*
 * A single TwoArgFunction class that stands in for six composable bodies. It holds two objects and
 * a boolean, and invoke casts them to the types its kind needs. invoke takes the composer and an
 * Integer of changed flags. Kinds 0, 1 and the default case may skip their body through the
 * composer. Kinds 2 to 4 always forward to a render call with updateChangedFlags(1). Every kind
 * returns Unit.INSTANCE. The first and last constructors fix the kind at 2 and 0, and the other
 * two take it as an argument.
 */
package app.ui;

import app.callbacks.OneArgFunction;
import app.callbacks.TwoArgFunction;

import app.calendar.ui.DispatchLambda;

import runtime.Unit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.a4_2;
import com.drasara.nextgp_f1motogp.MainActivity;
import com.drasara.nextgp_f1motogp.R;

import text.LocalizedText;

import app.domain.RaceDomainModel;
import app.domain.RaceStepDomainModel;
import app.domain.StandingDomainModel;

import app.ui3.ComposeLambda;
import app.ui3.ComposeLambda2;
import app.ui3.IconItem;

import app.compose.ComposeContent;
import app.compose.ComposeSurface;
import app.compose.DeferredLambda;

import app.race.notify.ChangedFlags;
import app.race.notify.Composer;
import app.race.notify.ComposerEmpty;
import app.race.notify.ComposerImpl;
import app.race.notify.StateHolder;

import app.widget.standing.StandingListWidget;

import app.widget.WidgetContentLambda;

import app.util3.AppHelpers;

import activity.ActivityState;

import host.ContentHost;

import modifier.Modifier;
import modifier.ModifierCompanion;

import dimens.DimenModifiers;

import clip.ClipHelper;

import icons.IconDefaults;

import actions.IntentAction;

import lambdas.ComposableLambda;
import lambdas.ComposableLambdaKt;

import layout.ModifierChain;

public final class ContentLambda implements TwoArgFunction {
    // Selects which composable body invoke() runs.
    public final int kind;
    /**
     * By kind: MainActivity (0), IconItem (1), ComposeContent (2), RaceDomainModel (3),
     * StandingListWidget (4), StandingDomainModel (any other, may be null).
     */
    public final Object first;
    /**
     * Boolean handed through to the chosen body, either passed on unchanged or folded into change
     * tracking.
     */
    public final boolean flag;
    /**
     * By kind: ActivityState (0), StateHolder (1), ModifierChain (2), RaceStepDomainModel (3),
     * StandingDomainModel (4), Context (any other).
     */
    public final Object second;

    /**
     * Always builds kind 2. The int argument is not stored.
     */
    public ContentLambda(ComposeContent composeContent, boolean flag, ModifierChain modifierChain, int i) {
        this.kind = 2;
        this.first = composeContent;
        this.flag = flag;
        this.second = modifierChain;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int flags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                flags = ((Integer) changedArg).intValue();
                int initFlag = MainActivity.INIT_FLAG;
                // shouldRun is false only when the two low flag bits equal 2. For example, flags 6
                // gives 6&3=2 and false, while flags 1 gives true. When shouldExecute declines,
                // the body is skipped with skipToGroupEnd.
                boolean shouldRun = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, shouldRun)) {
                    boolean isDarkTheme = this.flag;
                    MainActivity activity = (MainActivity) this.first;
                    ActivityState activityState = (ActivityState) this.second;
                    // The non-short-circuit | makes both changedInstance calls run every time, so
                    // the composer sees both inputs on every pass.
                    boolean changed = composerImpl.changedInstance(activity) | composerImpl.changedInstance(activityState);
                    Object remembered = composerImpl.rememberedValue();
                    // The callback is rebuilt only when an input changed or nothing is remembered
                    // yet (the EMPTY sentinel). Otherwise the stored instance is reused.
                    if (changed || remembered == ComposerEmpty.EMPTY) {
                        remembered = new DispatchLambda(5, activity, activityState);
                        composerImpl.updateRememberedValue(remembered);
                    }
                    ChangedFlags.disposableEffect(isDarkTheme, (OneArgFunction) remembered, composerImpl);
                    ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(1397169945, new ActivityContent(activity, 0), composerImpl);
                    ContentHost.render(false, false, composableLambda, composerImpl, 384, 3);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                flags = ((Integer) changedArg).intValue();
                shouldRun = (flags & 3) != 2;
                boolean flagValue = this.flag;
                IconItem iconItem = (IconItem) this.first;
                StateHolder stateHolder = (StateHolder) this.second;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(flags & 1, shouldRun)) {
                    ComposeSurface.content(ComposableLambdaKt.composableLambda(-662746413, new ComposeLambda(0, iconItem, stateHolder), composerImpl2), null, ComposableLambdaKt.composableLambda(-1299301035, new ComposeLambda2(flagValue, iconItem, 0), composerImpl2), composerImpl2, 390);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                boolean isDarkTheme2 = this.flag;
                ComposeContent composeContent = (ComposeContent) this.first;
                ModifierChain modifierChain = (ModifierChain) this.second;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                composeContent.render(isDarkTheme2, modifierChain, composer3, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                RaceDomainModel raceDomainModel = (RaceDomainModel) this.first;
                RaceStepDomainModel raceStepDomainModel = (RaceStepDomainModel) this.second;
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                a4_2.i(raceDomainModel, raceStepDomainModel, this.flag, composer4, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                boolean isDarkTheme3 = this.flag;
                StandingListWidget standingListWidget = (StandingListWidget) this.first;
                StandingDomainModel standingDomainModel = (StandingDomainModel) this.second;
                Composer composer5 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                standingListWidget.WidgetFrame(standingDomainModel, isDarkTheme3, composer5, ChangedFlags.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                ComposerImpl composerImpl3 = (ComposerImpl) composerArg;
                flags = ((Integer) changedArg).intValue();
                shouldRun = (flags & 3) != 2;
                StandingDomainModel standingDomainModel2 = (StandingDomainModel) this.first;
                Context context = (Context) this.second;
                if (composerImpl3.shouldExecute(flags & 1, shouldRun)) {
                    ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
                    // The two branches open replace groups with different keys, so the composer
                    // can tell the null and non-null layouts apart. Each branch closes its own
                    // group with endGroup(false).
                    if (standingDomainModel2 != null) {
                        composerImpl3.startReplaceGroup(-1719629613);
                        Modifier cornerModifier = DimenModifiers.withDimen(modifierCompanion, R.dimen.corner_radius);
                        // All three inputs are checked with | so each is always recorded. A change
                        // in any one rebuilds the clip callback.
                        boolean changed2 = composerImpl3.changedInstance(context) | composerImpl3.changedInstance(standingDomainModel2) | composerImpl3.changed(this.flag);
                        Object remembered2 = composerImpl3.rememberedValue();
                        if (changed2 || remembered2 == ComposerEmpty.EMPTY) {
                            remembered2 = new DeferredLambda(standingDomainModel2, this.flag, context, 4);
                            composerImpl3.updateRememberedValue(remembered2);
                        }
                        ClipHelper.clip(cornerModifier, (OneArgFunction) remembered2, composerImpl3, 0);
                        composerImpl3.endGroup(false);
                    } else {
                        composerImpl3.startReplaceGroup(-1716982058);
                        Modifier baseModifier = a4_2.t(modifierCompanion);
                        // With no standing data, tapping the container sends a VIEW intent for the
                        // list URI, limited to this app's package so no other app can handle it.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("f1xmotogp://list"));
                        intent.setPackage(context.getPackageName());
                        intent.setFlags(67108864);
                        Modifier clickModifier = LocalizedText.clickable(baseModifier, IntentAction.fromIntent(intent));
                        ComposableLambda composableLambda2 = ComposableLambdaKt.composableLambda(1623531331, new WidgetContentLambda(context, 2), composerImpl3);
                        AppHelpers.container(clickModifier, IconDefaults.DEFAULT, composableLambda2, composerImpl3, 384, 0);
                        composerImpl3.endGroup(false);
                    }
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores the Parcelable as the second object. The int i is not stored.
     */
    public ContentLambda(Object first, Parcelable parcelable, boolean flag, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = parcelable;
        this.flag = flag;
    }

    public ContentLambda(Object first, boolean flag, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    /**
     * Always builds kind 0, pairing the activity with its state.
     */
    public ContentLambda(boolean flag, MainActivity mainActivity, ActivityState activityState) {
        this.kind = 0;
        this.flag = flag;
        this.first = mainActivity;
        this.second = activityState;
    }
}
