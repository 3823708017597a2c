/*
 * Saves one boolean display preference into the shared preferences of a PreferencesStore, with
 * kind choosing the key. Each kind's body opens an editor, writes the stored value under its key
 * and calls apply. create copies the instance with a new continuation, and invoke runs the copy's
 * body directly. No body suspends, so every call finishes its write request before returning Unit.
 */
package app.calendar.ui2;

import android.content.SharedPreferences;

import app.prefs.PreferencesStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveSettingCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PreferencesStore preferences;
    public final boolean value;
    /**
     * 0 writes show_track_time, 1 monday_first_day_of_week, 2 dynamic_theme, 3 appbar_accent; 4
     * and any other value, negatives included, write simplified_date_highlight.
     */
    public final int kind;

    /**
     * The boolean is the value written; the continuation is only handed to the base class.
     */
    public SaveSettingCoroutine(PreferencesStore preferencesStore, boolean z, Continuation<? super Unit> continuation, int i) {
        super(2, (Continuation<Object>) continuation);
        this.kind = i;
        this.preferences = preferencesStore;
        this.value = z;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public final Continuation create(Object obj, Continuation continuation) {
        // Any kind outside 0 to 3 becomes 4 in the copy, so kind 9 turns into 4, and the copy
        // still writes the same key.
        int i = this.kind;
        boolean z = this.value;
        PreferencesStore preferencesStore = this.preferences;
        switch (i) {
            case 0:
                return new SaveSettingCoroutine(preferencesStore, z, (Continuation<? super Unit>) continuation, 0);
            case 1:
                return new SaveSettingCoroutine(preferencesStore, z, (Continuation<? super Unit>) continuation, 1);
            case 2:
                return new SaveSettingCoroutine(preferencesStore, z, (Continuation<? super Unit>) continuation, 2);
            case 3:
                return new SaveSettingCoroutine(preferencesStore, z, (Continuation<? super Unit>) continuation, 3);
            default:
                return new SaveSettingCoroutine(preferencesStore, z, (Continuation<? super Unit>) continuation, 4);
        }
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        int i = this.kind;
        // Every case does the same thing: it runs the body of the copy and returns Unit whatever
        // the body returns.
        SaveSettingCoroutine saveSettingCoroutine = (SaveSettingCoroutine) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                saveSettingCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                saveSettingCoroutine.invokeSuspend(unit);
                return unit;
            case 2:
                saveSettingCoroutine.invokeSuspend(unit);
                return unit;
            case 3:
                saveSettingCoroutine.invokeSuspend(unit);
                return unit;
            default:
                saveSettingCoroutine.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        boolean z = this.value;
        PreferencesStore preferencesStore = this.preferences;
        switch (this.kind) {
            case 0: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // Rethrows when the result passed in holds a failure, so nothing is written in
                // that case.
                ResultKt.throwOnFailure(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("show_track_time", z);
                // apply reports no failure, and reads of the same preferences see the new value at
                // once, while the disk write happens in the background.
                editor.apply();
                return unit;
            }
            case 1: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("monday_first_day_of_week", z);
                editor.apply();
                return unit;
            }
            case 2: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("dynamic_theme", z);
                editor.apply();
                return unit;
            }
            case 3: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("appbar_accent", z);
                editor.apply();
                return unit;
            }
            default: {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                ResultKt.throwOnFailure(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                // Reached for kind 4 and for every other kind not matched above.
                editor.putBoolean("simplified_date_highlight", z);
                editor.apply();
                return unit;
            }
        }
    }
}
