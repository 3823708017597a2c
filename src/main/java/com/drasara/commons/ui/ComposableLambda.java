/*
 * Bundles up to five arguments and two flag words of a composable call into a callback the
 * composer invokes with a Composer and a changed value. The fields are typed Object and
 * reinterpreted per kind: 0 recomposes the app drawer, 1 recomposes a paywall feature row, 2
 * renders a button, 3 renders a column layout and any other kind renders styled text. Kinds 0 and
 * 1 forward the caller's changed value and return the callee's result. The rest ignore that value,
 * build flags from a stored word and return Unit.
 */
package com.drasara.commons.ui;

import base.Unit;

import com.drasara.commons.ui.premium.PaywallKt;

import app.callbacks.ThreeArgFunction;
import app.callbacks.TwoArgFunction;

import app.compose.ColumnLayout;
import app.compose.SheetLayout;
import app.compose.SwitchColors;
import app.compose.SwitchState;

import app.race.notify.ChangedFlags;
import app.race.notify.Composer;

import text.TextComposables;

import foundation.ButtonComposables;
import foundation.ThemeConfig;
import foundation.ThemeShapes;
import foundation.ViewConfig;

import graphics.ColorUtils;
import graphics.ContentAlignment;

import kotlin.jvm.functions.Function0;

import lambdas.ComposableContent;

import screens.ScreenContext;

import drawing.DrawerItemList;

import insets.WindowInsets2;

import navigation.NavBackStack;

import modifiers.ModifierChain;

public final class ComposableLambda implements TwoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int bits;
    public final int bits2;

    /**
     * The general constructor leaves kind to the caller, who must place values in the slot order
     * the chosen branch casts them from, or invoke throws ClassCastException.
     */
    public ComposableLambda(Object first, Object second, Object third, Object fourth, Object fifth, int bits, int bits2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.bits = bits;
        this.bits2 = bits2;
    }

    /**
     * Kind 2 constructor: here bits is the button's plain int argument and bits2 is the word
     * turned into changed flags, the reverse of kind 3 and the fallback.
     */
    public ComposableLambda(ModifierChain modifier, ViewConfig config, ThemeConfig theme, int bits, ThemeShapes t, ComposableContent composableContent, int bits2) {
        this.kind = 2;
        this.first = modifier;
        this.second = config;
        this.third = theme;
        this.bits = bits;
        this.fourth = t;
        this.fifth = composableContent;
        this.bits2 = bits2;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                SheetLayout sheetLayout = (SheetLayout) this.first;
                AppDrawerConfig config = (AppDrawerConfig) this.second;
                Function0 onDismiss = (Function0) this.third;
                ThreeArgFunction content = (ThreeArgFunction) this.fourth;
                TwoArgFunction sheetContent = (TwoArgFunction) this.fifth;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                // Both flag words go to recomposeAppDrawer ahead of the composer and the unchanged
                // changed value.
                return AppDrawerKt.recomposeAppDrawer(sheetLayout, config, onDismiss, content, sheetContent, this.bits, this.bits2, composer, changed);
            }
            case 1: {
                ScreenContext screenContext = (ScreenContext) this.first;
                DrawerItemList drawerItems = (DrawerItemList) this.second;
                String label = (String) this.third;
                String subtitle = (String) this.fourth;
                ColorUtils colorUtils = (ColorUtils) this.fifth;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                return PaywallKt.featureItemRowRecompose(screenContext, drawerItems, label, subtitle, colorUtils, this.bits, this.bits2, composer, changed);
            }
            case 2: {
                ModifierChain modifier = (ModifierChain) this.first;
                ViewConfig config = (ViewConfig) this.second;
                ThemeConfig theme = (ThemeConfig) this.third;
                ThemeShapes shape = (ThemeShapes) this.fourth;
                ComposableContent content = (ComposableContent) this.fifth;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The incoming changed value was only checked to be a non-null Integer; bit 0 is
                // forced on before updateChangedFlags, so a bits2 of 0 becomes 1 and one of 4
                // becomes 5.
                int flags = ChangedFlags.updateChangedFlags(1 | this.bits2);
                ButtonComposables.renderButton(modifier, config, theme, this.bits, shape, content, composer, flags);
                return Unit.INSTANCE;
            }
            // Kind 3 uses bits for the changed flags and passes bits2 as a separate final
            // argument.
            case 3: {
                ModifierChain modifier = (ModifierChain) this.first;
                ContentAlignment contentAlignment = (ContentAlignment) this.second;
                SwitchState switchState = (SwitchState) this.third;
                SwitchColors colors = (SwitchColors) this.fourth;
                ComposableContent column = (ComposableContent) this.fifth;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                ColumnLayout.renderLayout(modifier, contentAlignment, switchState, colors, column, composer, ChangedFlags.updateChangedFlags(1 | this.bits), this.bits2);
                return Unit.INSTANCE;
            }
        }

        // Fallback for any kind outside 0 to 3: first must be the text, second the modifier, and
        // the other three slots the color, insets and back stack values.
        String text = (String) this.first;
        ModifierChain modifier = (ModifierChain) this.second;
        ColorUtils colorUtils = (ColorUtils) this.third;
        WindowInsets2 insets = (WindowInsets2) this.fourth;
        NavBackStack backstack = (NavBackStack) this.fifth;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        TextComposables.StyledText(text, modifier, colorUtils, insets, backstack, composer, ChangedFlags.updateChangedFlags(1 | this.bits), this.bits2);
        return Unit.INSTANCE;
    }
}
