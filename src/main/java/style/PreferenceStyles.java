/*
 * Produces PreferenceStyle values for buttons and fills omitted arguments from composition locals
 * read through the composer: theme defaults, form styles and the palette. buttonColors replaces
 * each argument whose bit is set in defaultsMask. rememberButtonColors gathers a section and theme
 * styles, then delegates to buttonColors with the last four arguments defaulted.
 */
package style;

import corners.AlignmentHolder;

import design.FormStyles;
import design.LocalFormStyles;
import design.LocalPalette;
import design.Palette;

import forms.FormState;

import geometry.ContentAlignment;

import layout.ButtonComposables;
import layout.Padding;
import layout.TextStyleHolder;

import app.preference.PreferenceItems;
import app.preference.PreferenceSection;

import runtime.UiComposer;
import runtime.UiComposerImpl;

import theme.ThemeHolder;
import theme.ThemeLocals;

public abstract class PreferenceStyles {
    public static final Padding defaultBorder;
    public static final Padding defaultPadding;

    static {
        float horizontal = 16;
        float vertical = 8;
        // Arguments are passed as horizontal, vertical, horizontal, vertical, which puts 16 in the
        // first and third slots and 8 in the second and fourth.
        defaultPadding = new Padding(horizontal, vertical, horizontal, vertical);
        defaultBorder = ButtonComposables.paddingOf(3, 0f);
    }

    // Each set bit in defaultsMask replaces the matching argument with its default.
    public static PreferenceStyle buttonColors(PreferenceSection opacity, TextStyleHolder card, TextStyleHolder iconContainerColor, ContentAlignment alignment, float firstValue, float secondValue, FormState elevation, FormState focusedElevation, UiComposer composer, int defaultsMask) {
        // For defaultsMask = 6 (bits 2 and 4), only card and iconContainerColor come from the
        // theme, and every other argument is used as passed.
        if((defaultsMask & 1) != 0) {
            opacity = PreferenceItems.createStyle(0L, 0L, composer, 7);
        }

        if((defaultsMask & 2) != 0) {
            card = ((ThemeHolder)((UiComposerImpl)composer).current(ThemeLocals.KEY)).styles.defaults.primary;
        }

        if((defaultsMask & 4) != 0) {
            iconContainerColor = ((ThemeHolder)((UiComposerImpl)composer).current(ThemeLocals.KEY)).styles.defaults.secondary;
        }

        if((defaultsMask & 8) != 0) {
            alignment = ((ThemeHolder)((UiComposerImpl)composer).current(ThemeLocals.KEY)).styles.defaults.alignment;
        }

        // Bits 16 and 0x20 reset the two float arguments to 0 and read no composition local.
        if((defaultsMask & 16) != 0) {
            firstValue = 0;
        }

        if((defaultsMask & 0x20) != 0) {
            secondValue = 0;
        }

        // Bits 0x40 and 0x80 take the primary and secondary entries of the current form styles.
        if((defaultsMask & 0x40) != 0) {
            elevation = ((FormStyles)((UiComposerImpl)composer).current(LocalFormStyles.KEY)).primary;
        }

        if((defaultsMask & 0x80) != 0) {
            focusedElevation = ((FormStyles)((UiComposerImpl)composer).current(LocalFormStyles.KEY)).secondary;
        }

        return new PreferenceStyle(opacity, card, iconContainerColor, alignment, firstValue, secondValue, elevation, focusedElevation);
    }

    public static PreferenceStyle rememberButtonColors(AlignmentHolder holder, UiComposerImpl composer, int defaultsMask) {
        // The holder is used only when bit 1 is clear. primary and secondary always come from the
        // theme.
        ContentAlignment alignment = (defaultsMask & 1) != 0 ? ((ThemeHolder)composer.current(ThemeLocals.KEY)).styles.defaults.alignment : holder;
        TextStyleHolder primary = ((ThemeHolder)composer.current(ThemeLocals.KEY)).styles.defaults.primary;
        TextStyleHolder secondary = ((ThemeHolder)composer.current(ThemeLocals.KEY)).styles.defaults.secondary;
        // The palette accent fills the last three section slots.
        PreferenceSection section = new PreferenceSection(((Palette)composer.current(LocalPalette.KEY)).background, ((Palette)composer.current(LocalPalette.KEY)).foreground, ((Palette)composer.current(LocalPalette.KEY)).accent, ((Palette)composer.current(LocalPalette.KEY)).accent, ((Palette)composer.current(LocalPalette.KEY)).accent);
        // The mask 240 sets bits 0x10, 0x20, 0x40 and 0x80. The zero floats stay zero, and the two
        // nulls are replaced by form-style defaults before the PreferenceStyle is built.
        return PreferenceStyles.buttonColors(section, primary, secondary, alignment, 0.0F, 0.0F, null, null, composer, 240);
    }
}
