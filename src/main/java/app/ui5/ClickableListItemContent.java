/*
 * Renders the entry at a given index of items as a w2.a card whose click handler is a memoized
 * DismissCallback. When onItemClick is set, the card body shows ValueTextContent over onItemClick
 * together with ButtonContent. Without it, the body uses onSecondaryClick and
 * ButtonVariantContent, which also receives isSelected. In both branches the callback captures
 * selectionHandler, the selected entry, isSelected, density and colors.
 */
package app.ui5;

import app.compose.p2_2;
import app.compose.q2_2;
import app.compose.w2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.race.notify.y0_2;

/**
 * Item clickeable de la lista: tarjeta cuyo contenido depende de si hay onItemClick.
 */
public final class ClickableListItemContent implements pf.o_2 {
    public final List items;
    public final pf.n_2 onItemClick;
    public final pf.j_2 selectionHandler;
    public final boolean isSelected;
    public final y0_2 colors;
    public final f2.l density;
    public final pf.n_2 onSecondaryClick;

    public ClickableListItemContent(List items, pf.n_2 onItemClick,
            pf.j_2 selectionHandler, boolean isSelected, y0_2 colors,
            f2.l density, pf.n_2 onSecondaryClick) {
        this.items = items;
        this.onItemClick = onItemClick;
        this.selectionHandler = selectionHandler;
        this.isSelected = isSelected;
        this.colors = colors;
        this.density = density;
        this.onSecondaryClick = onSecondaryClick;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        g0.c_2 itemScope = (g0.c_2) scopeArg;
        int index2 = ((Number) indexArg).intValue();
        l1.m_2 c = (l1.m_2) composerArg;
        int changed = ((Number) changedArg).intValue();
        int intValue;
        // The 6 and 0x30 bit groups of changed are filled in only when the caller left them clear.
        // The scope check yields 4 or 2, and the index check yields 32 or 16. For example, changed
        // 0 with both checks false gives 2|16 = 18.
        if ((changed & 6) == 0) {
            intValue = (((l1.r_2) c).f(itemScope) ? 4 : 2) | changed;
        } else {
            intValue = changed;
        }
        if ((changed & 0x30) == 0) {
            intValue |= ((l1.r_2) c).d(index2) ? 32 : 16;
        }
        // With the value 18 from above, 18 & 0x93 is 18, not 146, so the body runs. The body is
        // skipped only when the masked bits equal 146, that is, bit 128 set together with the 2
        // and 16 results and bit 1 clear.
        boolean shouldCompose = (intValue & 0x93) != 146;
        int forceFlag = intValue & 1;
        l1.r_2 composer = (l1.r_2) c;
        if (composer.O(forceFlag, shouldCompose)) {
            // index2 must be within items, otherwise List.get throws IndexOutOfBoundsException.
            ItemSelection itemSelection = (ItemSelection) items.get(index2);
            composer.Y(-1245663832);
            z1.o_2 modifier = z1.o_2.a;
            l1.e_2 emptySlot = l1.l.a;
            f2.l density = this.density;
            y0_2 mutableState = this.colors;
            pf.j_2 function1 = this.selectionHandler;
            pf.n_2 function2 = this.onItemClick;
            boolean z2 = this.isSelected;
            if (function2 != null) {
                composer.Y(-1245584783);
                float defaultElevation = q2_2.a;
                p2_2 cardColors = q2_2.a(h2.t_2.k, composer);
                // The five checks are combined with | rather than ||, so each one is called even
                // after an earlier one reports true.
                boolean inputsChanged = composer.f(function1) | composer.h(itemSelection) | composer.g(z2)
                        | composer.f(mutableState) | composer.h(density);
                Object onClick = composer.L();
                // The stored callback is reused across runs unless one of its captured inputs
                // changed or the slot still holds the l1.l.a marker. Only then is a new
                // DismissCallback built in mode 0 and handed to j0.
                if (inputsChanged || onClick == emptySlot) {
                    DismissCallback callback = new DismissCallback(this.selectionHandler, itemSelection,
                            this.isSelected, this.density, mutableState, 0);
                    composer.j0(callback);
                    onClick = callback;
                }
                z1.r_2 clickableModifier = androidx.compose.foundation.c_2.d(modifier, false, null, (Function0) onClick, 15);
                w2.a(t1.d_2.d(-151160041, new ValueTextContent(function2, itemSelection, 0), composer), clickableModifier,
                        null, null, t1.d_2.d(-1886625764, new ButtonContent(itemSelection, 0), composer), cardColors,
                        0.0F, 0.0F, composer, 196614, 412);
                composer.p(false);
            } else {
                composer.Y(-1244731384);
                float defaultElevation = q2_2.a;
                p2_2 cardColors = q2_2.a(h2.t_2.k, composer);
                boolean inputsChanged = composer.f(function1) | composer.h(itemSelection) | composer.g(z2)
                        | composer.f(mutableState) | composer.h(density);
                Object onClick = composer.L();
                // This follows the same reuse rule as the onItemClick branch, but the callback is
                // built in mode 1.
                if (inputsChanged || onClick == emptySlot) {
                    onClick = new DismissCallback(this.selectionHandler, itemSelection, this.isSelected, this.density,
                            mutableState, 1);
                    composer.j0(onClick);
                }
                z1.r_2 clickableModifier = androidx.compose.foundation.c_2.d(modifier, false, null, (Function0) onClick, 15);
                pf.n_2 secondaryClick = this.onSecondaryClick;
                // Without onItemClick, the card text is driven by onSecondaryClick, and the
                // variant footer also receives isSelected.
                w2.a(t1.d_2.d(392833952, new ValueTextContent(secondaryClick, itemSelection, 1), composer),
                        clickableModifier, null, null,
                        t1.d_2.d(-569864731, new ButtonVariantContent(itemSelection, z2), composer), cardColors,
                        0.0F, 0.0F, composer, 196614, 412);
                composer.p(false);
            }
            composer.p(false);
        } else {
            composer.R();
        }
        return af.d0_2.a;
    }
}
