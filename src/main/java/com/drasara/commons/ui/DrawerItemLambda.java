/*
 * Draws the icon of one stored drawer item list through AppDrawerKt: kind 0 uses drawItemIcon and
 * any other kind drawOptionalItemIcon, each given the list, the composer and the changed value.
 */
package com.drasara.commons.ui;

import app.callbacks.TwoArgFunction;

import app.race.notify.Composer;

import drawing.DrawerItemList;

public final class DrawerItemLambda implements TwoArgFunction {
    public final int kind;
    public final DrawerItemList source;

    public DrawerItemLambda(DrawerItemList source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        // Both arguments are cast before the branch, so a wrong type fails before either icon
        // function runs.
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        switch (kind) {
            case 0:
                return AppDrawerKt.drawItemIcon(this.source, composer, changed);
        }
        return AppDrawerKt.drawOptionalItemIcon(this.source, composer, changed);
    }
}
