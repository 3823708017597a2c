/*
 * Packs the arguments of one of three composable calls into a single two-argument callback that
 * the composer can re-run with a Composer and a changed-flags integer. Each constructor records a
 * kind (0, 1 or 2) together with its values. invoke casts the generic fields back to the types
 * that kind stored, then calls AppDrawerKt.recomposeDrawerItem for 0,
 * AppBarComposables.renderAppBar for 1 or ColumnLayout.renderPopupLayout for 2.
 */
package com.drasara.commons.ui;

import base.Unit;

import app.callbacks.TwoArgFunction;

import app.compose.AppBarComposables;
import app.compose.ColumnLayout;
import app.compose.ListItemData;
import app.compose.PopupState;
import app.compose.SheetLayout;

import app.race.notify.ChangedFlags;
import app.race.notify.Composer;

import foundation.TextStyleHolder;

import graphics.ContentAlignment;

import kotlin.jvm.functions.Function0;

import lambdas.ComposableContent;

import drawing.DrawerItemList;

import modifiers.ModifierChain;

public final class AppDrawerLambda implements TwoArgFunction {
    public final int kind;
    /**
     * first, second, third and fifth change meaning with kind, so a cast in invoke only succeeds
     * when it reads the slot the same constructor filled; fourth is always the modifier.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final ModifierChain fourth;
    public final Object fifth;
    public final Function0 callback;
    public final boolean flag;
    /**
     * Kinds 1 and 2 set bit 0 of bits before using it as changed flags and pass bits2 unchanged;
     * kind 0 passes both through untouched.
     */
    public final int bits;
    public final int bits2;

    /**
     * Kind 2: first is the alignment, second the popup state, third the text style and fifth the
     * content.
     */
    public AppDrawerLambda(Function0 callback, ModifierChain modifier, boolean flag, ContentAlignment contentAlignment, PopupState popupState, TextStyleHolder textStyle, ComposableContent t, int bits, int bits2) {
        this.kind = 2;
        this.callback = callback;
        this.fourth = modifier;
        this.flag = flag;
        this.first = contentAlignment;
        this.second = popupState;
        this.third = textStyle;
        this.fifth = t;
        this.bits = bits;
        this.bits2 = bits2;
    }

    /**
     * Kind 1: first is the container content, second the slot content, third the item data and
     * fifth the text style.
     */
    public AppDrawerLambda(ComposableContent composableContent, Function0 callback, ModifierChain modifier, TwoArgFunction content, boolean flag, ListItemData itemData, TextStyleHolder textStyle, int bits, int bits2) {
        this.kind = 1;
        this.callback = callback;
        this.fourth = modifier;
        this.second = content;
        this.flag = flag;
        this.third = itemData;
        this.fifth = textStyle;
        this.bits = bits;
        this.bits2 = bits2;
        this.first = composableContent;
    }

    /**
     * Kind 0: first is the sheet layout, second the content, and third and fifth the two drawer
     * item lists.
     */
    public AppDrawerLambda(SheetLayout sheetLayout, TwoArgFunction content, DrawerItemList items, ModifierChain modifier, DrawerItemList drawerItemList, Function0 callback, boolean flag, int bits, int bits2) {
        this.kind = 0;
        this.first = sheetLayout;
        this.second = content;
        this.third = items;
        this.fourth = modifier;
        this.fifth = drawerItemList;
        this.callback = callback;
        this.flag = flag;
        this.bits = bits;
        this.bits2 = bits2;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (kind) {
            case 0: {
                SheetLayout sheetLayout = (SheetLayout) this.first;
                TwoArgFunction content = (TwoArgFunction) this.second;
                DrawerItemList item = (DrawerItemList) this.third;
                DrawerItemList item2 = (DrawerItemList) this.fifth;
                Composer composer = (Composer) composerObj;
                int changed = (Integer) changedObj;
                // The incoming changed value goes straight to the callee, and the callee's result
                // is returned instead of Unit.
                return AppDrawerKt.recomposeDrawerItem(sheetLayout, content, item, this.fourth, item2, this.callback, this.flag, this.bits, this.bits2, composer, changed);
            }
            case 1: {
                ComposableContent container = (ComposableContent) this.first;
                TwoArgFunction content = (TwoArgFunction) this.second;
                ListItemData itemData = (ListItemData) this.third;
                TextStyleHolder textStyle = (TextStyleHolder) this.fifth;
                Composer composer = (Composer) composerObj;
                ((Integer) changedObj).getClass();
                // The cast above only checks that a non-null Integer arrived and then discards it;
                // the flags come from the stored bits with bit 0 set, so bits of 6 becomes 7 and
                // bits of 7 stays 7.
                int flags = ChangedFlags.updateChangedFlags(1 | this.bits);
                AppBarComposables.renderAppBar(container, this.callback, this.fourth, content, this.flag, itemData, textStyle, composer, flags, this.bits2);
                return Unit.INSTANCE;
            }
        }

        // Any kind other than 0 or 1 lands here, which with these constructors can only be kind 2.
        ContentAlignment alignment = (ContentAlignment) this.first;
        PopupState popup = (PopupState) this.second;
        TextStyleHolder textStyle = (TextStyleHolder) this.third;
        ComposableContent content = (ComposableContent) this.fifth;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        int flags = ChangedFlags.updateChangedFlags(1 | this.bits);
        ColumnLayout.renderPopupLayout(this.callback, this.fourth, this.flag, alignment, popup, textStyle, content, composer, flags, this.bits2);
        return Unit.INSTANCE;
    }
}
