package app.calendar.ui2;

import af.d0_2;

import android.content.SharedPreferences;

import app.prefs.PreferencesStore;

import ef.c_2;

import ff.a_2;

import gf.i_2;

import ji.y_2;

import app.callbacks.m_2;

import z9.g_2;

/**
 * Kind picks the boolean key written: 0 show_track_time, 1 monday_first_day_of_week, 2
 * dynamic_theme, 3 appbar_accent, any other value simplified_date_highlight.
 */
public final class SaveSettingCoroutine extends i_2 implements m_2 {
    public final PreferencesStore preferences;
    public final boolean value;
    public final int kind;

    /**
     * Kind comes last, after the continuation; value is written unchanged for every kind.
     */
    public SaveSettingCoroutine(PreferencesStore preferencesStore, boolean z, c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.preferences = preferencesStore;
        this.value = z;
    }

    @Override
    public final c_2 create(Object obj, c_2 continuation) {
        int i = this.kind;
        boolean z = this.value;
        PreferencesStore preferencesStore = this.preferences;
        switch (i) {
            case 0:
                return new SaveSettingCoroutine(preferencesStore, z, continuation, 0);
            case 1:
                return new SaveSettingCoroutine(preferencesStore, z, continuation, 1);
            case 2:
                return new SaveSettingCoroutine(preferencesStore, z, continuation, 2);
            case 3:
                return new SaveSettingCoroutine(preferencesStore, z, continuation, 3);
            default:
                return new SaveSettingCoroutine(preferencesStore, z, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int i = this.kind;
        SaveSettingCoroutine saveSettingCoroutine = (SaveSettingCoroutine) create((y_2) scope, (c_2) continuation);
        d0_2 unit = d0_2.a;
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
        d0_2 unit = d0_2.a;
        boolean z = this.value;
        PreferencesStore preferencesStore = this.preferences;
        switch (this.kind) {
            case 0: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("show_track_time", z);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so no write failure reaches this code.
                editor.apply();
                return unit;
            }
            case 1: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("monday_first_day_of_week", z);
                editor.apply();
                return unit;
            }
            case 2: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("dynamic_theme", z);
                editor.apply();
                return unit;
            }
            case 3: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("appbar_accent", z);
                editor.apply();
                return unit;
            }
            default: {
                a_2 suspended = a_2.COROUTINE_SUSPENDED;
                g_2.P(result);
                SharedPreferences.Editor editor = preferencesStore.getPreferences().edit();
                editor.putBoolean("simplified_date_highlight", z);
                editor.apply();
                return unit;
            }
        }
    }
}
