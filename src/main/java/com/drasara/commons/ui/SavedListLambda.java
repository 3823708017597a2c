/*
 * Wraps a delegate two-argument function for three uses: kind 0 renders drawer content through
 * AppDrawerKt, kind 1 invokes composable content with fixed flags, and any other kind acts as a
 * list saver that checks each element with the scope's validator before copying the list.
 */
package com.drasara.commons.ui;

import base.Unit;

import app.callbacks.TwoArgFunction;

import app.compose.ComposableInvoker;

import app.race.notify.ChangedFlags;
import app.race.notify.Composer;

import java.util.ArrayList;
import java.util.List;

import saveable.SaveValidator;
import saveable.SaverScope;

public final class SavedListLambda implements TwoArgFunction {
    public final int kind;
    public final TwoArgFunction delegate;

    public SavedListLambda(TwoArgFunction delegate, int kind, byte marker) {
        this.kind = kind;
        this.delegate = delegate;
    }

    public SavedListLambda(int kind, TwoArgFunction delegate) {
        this.kind = 1;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                return AppDrawerKt.renderContent(this.delegate, composer, changed);
            }
            case 1: {
                Composer composer = (Composer) first;
                ((Integer) second).getClass();
                // The incoming changed value is ignored; updateChangedFlags always receives 1
                // here.
                int flags = ChangedFlags.updateChangedFlags(1);
                ComposableInvoker.invokeContent(this.delegate, composer, flags);
                return Unit.INSTANCE;
            }
        }

        SaverScope saverScope = (SaverScope) first;
        List list = (List) this.delegate.invoke(saverScope, second);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object item = list.get(i);
            // Null elements are skipped, and a scope without a validator accepts every element.
            if (item != null) {
                SaveValidator validator = saverScope.validator;
                if (validator != null && !validator.canSave(item)) {
                    // A rejected element at index 2 gives the message item at index 2 can't be
                    // saved, followed by the element's string form.
                    String message = "item at index " + i + " can't be saved: " + item;
                    throw new IllegalArgumentException(message.toString());
                }
            }
        }
        // An empty list saves as null; otherwise a new ArrayList with the same elements is
        // returned.
        return !list.isEmpty() ? new ArrayList<>(list) : null;
    }
}
