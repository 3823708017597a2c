package app.ui3;

import android.content.SharedPreferences;

import app.prefs.PreferencesStore;
import app.prefs.RaceRepository;
import app.prefs.UserPreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kind 0 inverts showPastEvents, kind 1 inverts showPastSeasons, and any other kind inverts
 * scheduleCurrentWeekOnly.
 */
public final class PreferenceSaveCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final int kind;
    public final PreferencesStore settings;
    public final UserPreferences preferences;

    /**
     * Arity 2 matches invoke(scope, continuation).
     */
    public PreferenceSaveCoroutine(PreferencesStore preferencesStore, UserPreferences userPreferences, Continuation<? super Unit> continuation, int i) {
        super(2, (Continuation<Object>) continuation);
        this.kind = i;
        this.settings = preferencesStore;
        this.preferences = userPreferences;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new PreferenceSaveCoroutine(this.settings, this.preferences, continuation, 0);
            case 1:
                return new PreferenceSaveCoroutine(this.settings, this.preferences, continuation, 1);
            default:
                return new PreferenceSaveCoroutine(this.settings, this.preferences, continuation, 2);
        }
    }

    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
        int i = this.kind;
        CoroutineScope scope = p1;
        Continuation<? super Unit> continuation = p2;
        switch (i) {
            case 0: {
                PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create(scope, continuation);
                Unit result = Unit.INSTANCE;
                coroutine.invokeSuspend(result);
                return result;
            }
            case 1: {
                PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create(scope, continuation);
                Unit result = Unit.INSTANCE;
                coroutine.invokeSuspend(result);
                return result;
            }
            default: {
                PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create(scope, continuation);
                Unit result = Unit.INSTANCE;
                coroutine.invokeSuspend(result);
                return result;
            }
        }
    }

    /** Stores the inverse of the current flag and, for the past-data flags, refreshes the repository. */
    @Override
    public final Object invokeSuspend(Object p1) {
        int i = this.kind;
        Unit result = Unit.INSTANCE;
        UserPreferences current = this.preferences;
        PreferencesStore settings = this.settings;
        switch (i) {
            case 0: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows a failure carried in p1 before anything is written.
                ResultKt.throwOnFailure(p1);
                // The new value inverts the snapshot captured at construction, not the stored
                // value. Two toggles made from the same snapshot write the same value.
                boolean newValue = !current.getShowPastEvents();
                SharedPreferences.Editor editor = settings.getPreferences().edit();
                editor.putBoolean("showPastEvents", newValue);
                // apply() updates the in-memory map at once and writes to disk later, so the
                // refresh below already sees the new value.
                editor.apply();
                RaceRepository.Companion.getDEFAULT_PREFS().get(settings.getContext()).refreshNow();
                return result;
            }
            case 1: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(p1);
                boolean newValue = !current.getShowPastSeasons();
                SharedPreferences.Editor editor = settings.getPreferences().edit();
                editor.putBoolean("showPastSeasons", newValue);
                editor.apply();
                RaceRepository.Companion.getDEFAULT_PREFS().get(settings.getContext()).refreshNow();
                return result;
            }
            default: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(p1);
                // This flag is written without a repository refresh.
                boolean newValue = !current.getScheduleCurrentWeekOnly();
                SharedPreferences.Editor editor = settings.getPreferences().edit();
                editor.putBoolean("scheduleCurrentWeekOnly", newValue);
                editor.apply();
                return result;
            }
        }
    }
}
