/*
 * Three-argument callback with no captured state: kind 0 casts the first argument to a SheetLayout
 * and draws the drawer placeholder, and any other kind casts it to a ListUiState and draws the
 * view-on-Play button, with the composer and changed value as the other arguments.
 */
package com.drasara.commons.ui;

import app.callbacks.ThreeArgFunction;

import app.compose.SheetLayout;

import app.race.notify.Composer;

import foundation.ListUiState;

public final class ComposableSingletonLambda implements ThreeArgFunction {
    public final int kind;

    public ComposableSingletonLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (kind) {
            case 0:
                return ComposableSingletons$AppDrawerKt.drawPlaceholder((SheetLayout) first, (Composer) second, (Integer) third);
        }
        return ComposableSingletons$OtherAppListKt.drawViewOnPlayButton((ListUiState) first, (Composer) second, (Integer) third);
    }
}
