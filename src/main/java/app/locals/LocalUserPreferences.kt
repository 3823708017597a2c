package app.locals

import androidx.compose.runtime.compositionLocalOf
import app.prefs.UserPreferences

/**
 * The user's settings as the screens read them. The root screen provides the loaded settings;
 * outside it the defaults apply.
 */
val LocalUserPreferences = compositionLocalOf { UserPreferences.DEFAULT }
