package app.ui3;

import android.content.SharedPreferences;

import app.callbacks.TwoArgFunction;
import app.checks.ResultChecks;
import app.continuations.ContinuationRef;
import app.coroutines.TaskScope;
import app.prefs.PreferencesStore;
import app.prefs.RaceRepository;
import app.prefs.UserPreferences;
import app.results.VoidResult;
import app.suspend.SuspendBlock;
import app.suspension.SuspendMarkers;

/**
 * Kind 0 inverts showPastEvents, kind 1 inverts showPastSeasons, and any other kind inverts
 * scheduleCurrentWeekOnly.
 */
public final class PreferenceSaveCoroutine extends SuspendBlock implements TwoArgFunction {
    public final int kind;
    public final PreferencesStore settings;
    public final UserPreferences preferences;

    /**
     * Arity 2 matches invoke(scope, continuation).
     */
    public PreferenceSaveCoroutine(PreferencesStore preferencesStore, UserPreferences userPreferences, ContinuationRef continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.settings = preferencesStore;
        this.preferences = userPreferences;
    }

    @Override
    public final ContinuationRef create(Object obj, ContinuationRef continuation) {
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
    public final Object invoke(Object p1, Object p2) {
        int i = this.kind;
        TaskScope scope = (TaskScope) p1;
        ContinuationRef continuation = (ContinuationRef) p2;
        switch (i) {
            case 0: {
                PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create(scope, continuation);
                VoidResult result = VoidResult.INSTANCE;
                coroutine.invokeSuspend(result);
                return result;
            }
            case 1: {
                PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create(scope, continuation);
                VoidResult result = VoidResult.INSTANCE;
                coroutine.invokeSuspend(result);
                return result;
            }
            default: {
                PreferenceSaveCoroutine coroutine = (PreferenceSaveCoroutine) create(scope, continuation);
                VoidResult result = VoidResult.INSTANCE;
                coroutine.invokeSuspend(result);
                return result;
            }
        }
    }

    /** Stores the inverse of the current flag and, for the past-data flags, refreshes the repository. */
    @Override
    public final Object invokeSuspend(Object p1) {
        int i = this.kind;
        VoidResult result = VoidResult.INSTANCE;
        UserPreferences current = this.preferences;
        PreferencesStore settings = this.settings;
        switch (i) {
            case 0: {
                SuspendMarkers suspended = SuspendMarkers.COROUTINE_SUSPENDED;
                // Rethrows a failure carried in p1 before anything is written.
                ResultChecks.throwOnFailure(p1);
                // The new value inverts the snapshot captured at construction, not the stored
                // value. Two toggles made from the same snapshot write the same value.
                boolean newValue = !current.showPastEvents;
                SharedPreferences.Editor editor = settings.preferences().edit();
                editor.putBoolean("showPastEvents", newValue);
                // apply() updates the in-memory map at once and writes to disk later, so the
                // refresh below already sees the new value.
                editor.apply();
                ((RaceRepository) RaceRepository.HOLDER.get(settings.context)).refresh();
                return result;
            }
            case 1: {
                SuspendMarkers suspended = SuspendMarkers.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(p1);
                boolean newValue = !current.showPastSeasons;
                SharedPreferences.Editor editor = settings.preferences().edit();
                editor.putBoolean("showPastSeasons", newValue);
                editor.apply();
                ((RaceRepository) RaceRepository.HOLDER.get(settings.context)).refresh();
                return result;
            }
            default: {
                SuspendMarkers suspended = SuspendMarkers.COROUTINE_SUSPENDED;
                ResultChecks.throwOnFailure(p1);
                // This flag is written without a repository refresh.
                boolean newValue = !current.scheduleCurrentWeekOnly;
                SharedPreferences.Editor editor = settings.preferences().edit();
                editor.putBoolean("scheduleCurrentWeekOnly", newValue);
                editor.apply();
                return result;
            }
        }
    }
}
