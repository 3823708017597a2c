/*
 * Supplies a static composition local for user preferences. Readers with no provider above them
 * get UserPreferences.Companion.getDEFAULT().
 */
package app.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.prefs.UserPreferences;

public abstract class ThemeDefaults {
    public static final ProvidableCompositionLocal<UserPreferences> LOCAL;

    static {
        LOCAL = CompositionLocalKt.staticCompositionLocalOf(() -> UserPreferences.Companion.getDEFAULT());
    }
}
