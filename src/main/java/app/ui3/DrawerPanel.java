/*
 * Draws one of two preference cards, picked by kind. Each builds a chained modifier padded by f on
 * one side, takes content colors from the theme surface color read through ThemeLocal, and fills
 * the card with a remembered PreferenceScreenContent. That content carries the padding,
 * preferences, scope and store. The kinds differ only in the remember key and in the content kind
 * they pass: kind 0 gives content kind 1, and any other kind gives content kind 0. Both skip
 * drawing when the composer reports no work.
 */
package app.ui3;

import app.blocks.ComposableBlocks;
import app.calendar.ui.ModifierBuilder;
import app.callbacks.TwoArgFunction;
import app.colors.ColorSchemes;
import app.compose.ThemeColors;
import app.compose.ThemeLocal;
import app.coroutines.TaskScope;
import app.layout.ButtonComposables;
import app.modifier.EmptyModifier;
import app.modifier.UiModifier;
import app.prefs.PreferencesStore;
import app.prefs.UserPreferences;
import app.race.notify.ComposeContextImpl;
import app.results.VoidResult;
import app.surfaces.SurfaceCards;

import io.sentry.config.ColorTints;

public final class DrawerPanel implements TwoArgFunction {
    /**
     * 0 picks the first card and any other value picks the second.
     */
    public final int kind;
    /**
     * Used twice: as the card's padding and inside the content lambda.
     */
    public final float padding;
    public final UserPreferences preferences;
    public final TaskScope scope;
    public final PreferencesStore settings;

    public DrawerPanel(float f, UserPreferences userPreferences, TaskScope taskScope, PreferencesStore preferencesStore, int i) {
        this.kind = i;
        this.padding = f;
        this.preferences = userPreferences;
        this.scope = taskScope;
        this.settings = preferencesStore;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                ComposeContextImpl composer = (ComposeContextImpl) p1;
                // shouldExecute gets the low bit of p2 and whether its low two bits differ from 2.
                // On a skip, the previous card stays.
                if (composer.shouldExecute(((Integer) p2).intValue() & 1, (((Integer) p2).intValue() & 3) != 2)) {
                    ModifierBuilder modifierBuilder = new ModifierBuilder(19);
                    UiModifier modifier = ButtonComposables.chain(EmptyModifier.INSTANCE, modifierBuilder);

                    float f = this.padding;
                    // Of the four padding values, only the last is set, to f; the other three stay
                    // zero.
                    SurfaceCards.card(ButtonComposables.padding(modifier, 0.0F, 0.0F, 0.0F, f, 7), false,
                            ColorSchemes.contentColors(ColorTints.tint(((ThemeColors) composer.consume(ThemeLocal.LOCAL)).surface, null, composer, 8190), false,
                                    composer, 1843), null, false,
                            ComposableBlocks.remember(903725981, new PreferenceScreenContent(f, this.preferences, this.scope, this.settings, 1), composer),
                            composer, 1573376, 58);
                } else {
                    composer.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
            default:
                ComposeContextImpl composer2 = (ComposeContextImpl) p1;
                // Same skip rule as kind 0, applied to this card.
                if (composer2.shouldExecute(((Integer) p2).intValue() & 1, (((Integer) p2).intValue() & 3) != 2)) {
                    ModifierBuilder modifierBuilder = new ModifierBuilder(19);
                    UiModifier modifier = ButtonComposables.chain(EmptyModifier.INSTANCE, modifierBuilder);

                    float f = this.padding;
                    SurfaceCards.card(ButtonComposables.padding(modifier, 0.0F, 0.0F, 0.0F, f, 7), false,
                            ColorSchemes.contentColors(ColorTints.tint(((ThemeColors) composer2.consume(ThemeLocal.LOCAL)).surface, null, composer2, 8190), false,
                                    composer2, 1843), null, false,
                            ComposableBlocks.remember(1655081748, new PreferenceScreenContent(f, this.preferences, this.scope, this.settings, 0), composer2),
                            composer2, 1573376, 58);
                } else {
                    composer2.skipToGroupEnd();
                }
                return VoidResult.INSTANCE;
        }
    }
}
