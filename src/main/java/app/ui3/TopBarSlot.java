/*
 * Renders one body for a SnackbarHostState, chosen by kind. Each invoke casts obj to a Compose
 * Composer and obj2 to an Integer. Branches 0 to 3 run their body only when shouldExecute approves
 * and otherwise skip to the group end. The default branch always calls its body.
 */
package app.ui3;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.settings.OnboardingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kinds 0 to 2 render the SnackbarHost of topBarState. Kind 3 and any higher kind render
 * OnboardingKt.NotificationStep.
 */
public final class TopBarSlot implements Function2 {
    public final int kind;
    /**
     * The state passed to every branch, either to SnackbarHost or to NotificationStep.
     */
    public final SnackbarHostState topBarState;

    public TopBarSlot(SnackbarHostState topBarState, int kind) {
        this.kind = 4;
        this.topBarState = topBarState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // kind is copied once into a local before the switch. obj2 is unboxed in kinds 0 to 3, so
        // it must be a non-null Integer there, while the default branch never reads it.
        int kind = this.kind;
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (kind) {
            case 0:
                {
                    int intValue = changed;
                    // Example: changed = 1 gives shouldRender true and forceFlag 1; changed = 2
                    // gives shouldRender false, leading to skipToGroupEnd unless shouldExecute
                    // decides otherwise.
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    Composer composerImpl = composer;
                    if (composerImpl.shouldExecute(shouldRender, forceFlag)) {
                        // The last argument 6 is the Compose default mask for the second and third
                        // parameters, which is why null is passed for modifier and snackbar. Kind
                        // 0 passes 6 as changed flags, where kinds 1 and 2 pass 0.
                        SnackbarHostKt.SnackbarHost(topBarState, null, null, composerImpl, 6, 6);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    Composer composerImpl = composer;
                    if (composerImpl.shouldExecute(shouldRender, forceFlag)) {
                        // Kinds 1 and 2 make the same call, which differs from kind 0 only in its
                        // changed flags.
                        SnackbarHostKt.SnackbarHost(topBarState, null, null, composerImpl, 0, 6);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    Composer composerImpl = composer;
                    if (composerImpl.shouldExecute(shouldRender, forceFlag)) {
                        SnackbarHostKt.SnackbarHost(topBarState, null, null, composerImpl, 0, 6);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    int intValue = changed;
                    boolean shouldRender = (intValue & 3) != 2;
                    int forceFlag = intValue & 1;
                    Composer composerImpl = composer;
                    if (composerImpl.shouldExecute(shouldRender, forceFlag)) {
                        // Kind 3 passes 0 as flags after the skip check, while the default branch
                        // passes the result of updateChangedFlags(1) without any check.
                        OnboardingKt.NotificationStep(topBarState, composerImpl, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    // always recomposes with forced change flags
                    int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                    // This call runs without the shouldExecute skip check and receives the raw composer.
                    OnboardingKt.NotificationStep(topBarState, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Stores kind as given; the byte only gives this constructor a signature distinct from the
     * two-argument one.
     */
    public TopBarSlot(SnackbarHostState topBarState, int kind, byte b) {
        this.kind = kind;
        this.topBarState = topBarState;
    }
}
