/*
 * Coroutine bodies that flip one stored boolean setting, chosen by kind: 0 flips showPastEvents, 1
 * flips showPastSeasons, and any other kind flips scheduleCurrentWeekOnly. create copies the
 * store, preferences and kind into a fresh instance bound to the given continuation. invoke builds
 * such an instance and runs its invokeSuspend once. Kinds 0 and 1 also ask the default repository
 * to refresh after writing, so changed past-data settings reach the race data.
 */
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

public final class PreferenceSaveCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Selects the setting written in invokeSuspend and is copied unchanged by create.
     */
    public final int kind;
    public final PreferencesStore settings;
    /**
     * The snapshot the new value is derived from; it is not reread from the store.
     */
    public final UserPreferences preferences;

    public PreferenceSaveCoroutine(PreferencesStore preferencesStore, UserPreferences userPreferences, Continuation<? super Unit> continuation, int kind) {
        // Arity 2 matches the two invoke arguments, scope and continuation.
        super(2, (Continuation<Object>) continuation);
        this.kind = kind;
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
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        switch (this.kind) {
            case 0: {
                // invokeSuspend here never suspends, so calling it directly completes the whole
                // write before Unit is returned.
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
    public final Object invokeSuspend(Object resumeResult) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows a failure carried in resumeResult before anything is written.
                ResultKt.throwOnFailure(resumeResult);
                // The written value is the inverse of the snapshot: if the snapshot holds true,
                // false is stored, whatever the store currently holds.
                boolean newValue = !this.preferences.getShowPastEvents();
                SharedPreferences.Editor editor = settings.getPreferences().edit();
                editor.putBoolean("showPastEvents", newValue);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the refresh that follows already sees the new value.
                editor.apply();
                RaceRepository.Companion.getDEFAULT_PREFS().get(settings.getContext()).refreshNow();
                return result;
            }
            case 1: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(resumeResult);
                boolean newValue = !this.preferences.getShowPastSeasons();
                SharedPreferences.Editor editor = settings.getPreferences().edit();
                editor.putBoolean("showPastSeasons", newValue);
                editor.apply();
                RaceRepository.Companion.getDEFAULT_PREFS().get(settings.getContext()).refreshNow();
                return result;
            }
            default: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(resumeResult);
                // Unlike kinds 0 and 1, no repository refresh follows this write.
                boolean newValue = !this.preferences.getScheduleCurrentWeekOnly();
                SharedPreferences.Editor editor = settings.getPreferences().edit();
                editor.putBoolean("scheduleCurrentWeekOnly", newValue);
                editor.apply();
                return result;
            }
        }
    }
}
