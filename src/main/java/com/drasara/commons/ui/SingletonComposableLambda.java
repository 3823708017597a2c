/*
 * Stateless composable callback that draws one fixed app-drawer entry through
 * ComposableSingletons$AppDrawerKt: kind 0 the support item, 1 the share item, 2 the contact item
 * and any other kind the other-apps title, each given the composer and changed value.
 */
package com.drasara.commons.ui;

import app.callbacks.TwoArgFunction;

import app.race.notify.Composer;

public final class SingletonComposableLambda implements TwoArgFunction {
    public final int kind;

    public SingletonComposableLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int kind = this.kind;
        Composer composer = (Composer) first;
        int changed = (Integer) second;
        switch (kind) {
            case 0:
                return ComposableSingletons$AppDrawerKt.drawSupportItem(composer, changed);
            case 1:
                return ComposableSingletons$AppDrawerKt.drawShareItem(composer, changed);
            case 2:
                return ComposableSingletons$AppDrawerKt.drawContactItem(composer, changed);
        }
        return ComposableSingletons$AppDrawerKt.drawOtherAppsTitle(composer, changed);
    }
}
