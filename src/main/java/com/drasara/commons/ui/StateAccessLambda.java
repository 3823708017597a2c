/*
 * Binds one MutableState to a set of no-argument actions chosen by kind. Some write a fixed
 * boolean, clear or toggle the value, and others read it and wrap, cast or measure it. Kinds 0 to
 * 3 hand the state to AppDrawerKt to show or hide the other-apps list and the changelog. Several
 * kinds run identical code.
 */
package com.drasara.commons.ui;

import base.NullValueException;
import base.Unit;

import app.callbacks.OneArgFunction;

import app.race.notify.MutableState;
import app.race.notify.StateHolder;

import app.ui.screens.ItemOwner;

import app.work.ContentSlot;

import checks.Preconditions;

import providers.ValueProvider;

import java.util.List;

import kotlin.jvm.functions.Function0;

import values.NonNullState;

public final class StateAccessLambda implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateAccessLambda(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Always builds kind 12, which returns the first state's value as a List; the second state is
     * not stored.
     */
    public StateAccessLambda(MutableState state, MutableState other) {
        this.kind = 12;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return AppDrawerKt.hideOtherApps(this.state);
            case 1:
                return AppDrawerKt.hideChangelog(this.state);
            case 2:
                return AppDrawerKt.showOtherApps(this.state);
            case 3:
                return AppDrawerKt.showChangelog(this.state);
            // Kinds 4, 5, 6 and 16 all write TRUE, while 7, 13 and 17 write FALSE.
            case 4:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                // Kinds 8 and 10 expect the value to be a one-argument function and wrap it in an
                // ItemOwner or a ValueProvider.
                return new ItemOwner((OneArgFunction) this.state.getValue());
            case 9:
                return (NonNullState) this.state.getValue();
            case 10:
                return new ValueProvider((OneArgFunction) this.state.getValue());
            case 11:
                // The stored value is a function that is called again on every invoke rather than
                // reusing an earlier result.
                return (ContentSlot) ((Function0) this.state.getValue()).invoke();
            case 12:
                return (List) this.state.getValue();
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                MutableState mutableState = this.state;
                // Toggles a stored Boolean, so true becomes false; a null value throws
                // NullPointerException on unboxing.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                // Returns the list size boxed as an Integer; an empty list gives 0.
                return ((List) this.state.getValue()).size();
            case 19:
                StateHolder stateHolder = this.state;
                // Only this kind checks the state reference itself for null, returning null
                // instead of throwing.
                return stateHolder != null ? (List) stateHolder.getValue() : null;
            case 20:
                Boolean value = (Boolean) this.state.getValue();
                // Unboxing throws NullPointerException for a null value, so any value returned
                // here is non-null.
                value.booleanValue();
                return value;
            case 21:
                // Kinds 21, 22 and every kind not listed above, negatives included, report the
                // missing value and throw NullValueException when the value is null.
                NonNullState value2 = (NonNullState) this.state.getValue();
                if (value2 == null) {
                    Preconditions.reportMissingValue("Required value was null.");
                    throw new NullValueException(0);
                }
                return value2;
            case 22:
                NonNullState value3 = (NonNullState) this.state.getValue();
                if (value3 == null) {
                    Preconditions.reportMissingValue("Required value was null.");
                    throw new NullValueException(0);
                }
                return value3;
            default:
                NonNullState value4 = (NonNullState) this.state.getValue();
                if (value4 == null) {
                    Preconditions.reportMissingValue("Required value was null.");
                    throw new NullValueException(0);
                }
                return value4;
        }
    }
}
