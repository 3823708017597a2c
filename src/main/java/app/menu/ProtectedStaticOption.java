/*
 * Menu option exposed through the shared PROTECTED_STATIC instance, named protected_static with
 * flag true, whose label embeds a block comment and whose fallback is DefaultMenuOption.DEFAULT.
 */
package app.menu;

import app.options.DefaultMenuOption;
import app.options.MenuOptionBase;

public final class ProtectedStaticOption extends MenuOptionBase {
    public static final ProtectedStaticOption PROTECTED_STATIC = new ProtectedStaticOption("protected_static", true);

    @Override
    public final String getLabel() {
        return "protected/*protected static*/";
    }

    @Override
    public final MenuOptionBase getFallback() {
        return DefaultMenuOption.DEFAULT;
    }

    public ProtectedStaticOption(String str, boolean z) {
        super(str, z);
    }
}
