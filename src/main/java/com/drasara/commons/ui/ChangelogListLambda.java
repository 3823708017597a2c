/*
 * Captures the arguments of a changelog dialog or of the other-apps list so the composer can
 * re-run them with a new Composer and changed value. Kinds 0 and 1 call ChangelogKt's recompose
 * and restart functions with the stored list. Any other kind calls OtherAppListKt.renderOtherApps
 * with the stored modifier.
 */
package com.drasara.commons.ui;

import app.callbacks.TwoArgFunction;

import app.race.notify.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;

import modifiers.ModifierChain;

public final class ChangelogListLambda implements TwoArgFunction {
    public final int kind;
    public final boolean flag;
    /**
     * Holds the changelog List for kinds 0 and 1 and the ModifierChain for the other-apps kind;
     * invoke casts it according to kind.
     */
    public final Object list;
    public final boolean flag2;
    public final Function0 callback;
    public final int index;
    public final int index2;

    /**
     * The caller supplies kind; invoke reads list as a List only when kind is 0 or 1.
     */
    public ChangelogListLambda(boolean flag, List changelog, boolean flag3, Function0 callback, int bits, int bits2, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.list = changelog;
        this.flag2 = flag3;
        this.callback = callback;
        this.index = bits;
        this.index2 = bits2;
    }

    /**
     * Always kind 2, so invoke takes the default branch and reads list as a modifier.
     */
    public ChangelogListLambda(boolean flag, Function0 callback, ModifierChain modifier, boolean flag2, int bits, int bits2) {
        this.kind = 2;
        this.flag = flag;
        this.callback = callback;
        this.list = modifier;
        this.flag2 = flag2;
        this.index = bits;
        this.index2 = bits2;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                List changelog = (List) this.list;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                return ChangelogKt.recomposeChangelogDialog(this.flag, changelog, this.flag2, this.callback, this.index, this.index2, composer, changed);
            }
            case 1: {
                List changelog = (List) this.list;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                return ChangelogKt.restartChangelogDialog(this.flag, changelog, this.flag2, this.callback, this.index, this.index2, composer, changed);
            }
            // Reached by any kind other than 0 or 1; the incoming changed value is passed through
            // without change.
            default: {
                ModifierChain modifier = (ModifierChain) this.list;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                return OtherAppListKt.renderOtherApps(this.flag, this.callback, modifier, this.flag2, this.index, this.index2, composer, changed);
            }
        }
    }
}
