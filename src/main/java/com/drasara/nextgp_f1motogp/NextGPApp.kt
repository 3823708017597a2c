/*
 * Sets up the app's Compose root. The settings decide whether the theme is dark and which colour
 * scheme is used. The same settings are then provided to everything below through
 * ThemeDefaults.LOCAL. A DisposableEffect keyed on darkTheme reapplies edge-to-edge system bar
 * styling on the activity whenever the theme flips. The navigation host gets a nav controller
 * remembered here.
 */
package com.drasara.nextgp_f1motogp

import android.graphics.Color
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import app.domain.SystemTheme
import app.prefs.PreferencesStore
import app.ui.ThemeDefaults
import app.ui3.MainNavHost
import com.drasara.nextgp_f1motogp.utils.Theme
import screens.rememberSettings

/**
 * The root of the app's Compose UI: the theme from the settings (light, dark or the system's; the
 * device's dynamic colours when they exist and are enabled), the settings for the screens below,
 * and the navigation host.
 */
@Composable
fun NextGPApp(preferences: PreferencesStore, activity: MainActivity) {
    // The settings are read again whenever a preference changes.
    val settings by rememberSettings(preferences)
    // SYSTEM_DEFAULT follows the device setting and recomposes when it changes.
    val darkTheme = when (settings.systemTheme) {
        SystemTheme.DARK -> true
        SystemTheme.LIGHT -> false
        SystemTheme.SYSTEM_DEFAULT -> isSystemInDarkTheme()
    }
    val context = LocalContext.current
    // Dynamic colours win only when they are both available and enabled. Otherwise the static
    // light or dark scheme follows darkTheme.
    val colorScheme = when {
        Theme.isMaterialYouAvailable() && settings.dynamicThemeEnabled ->
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        darkTheme -> darkColorScheme()
        else -> lightColorScheme()
    }
    // The system bars follow the app's light or dark theme.
    DisposableEffect(darkTheme) {
        // Dark style gives transparent bars with light icons. Light style passes transparent scrim
        // and dark scrim. The same style is used for the status and navigation bars.
        val style = if (darkTheme) SystemBarStyle.dark(Color.TRANSPARENT)
        else SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        activity.enableEdgeToEdge(style, style)
        // Nothing is undone on dispose; the next run of the effect sets the new style.
        onDispose {}
    }
    CompositionLocalProvider(ThemeDefaults.LOCAL provides settings) {
        MaterialTheme(colorScheme = colorScheme) {
            // rememberNavController keeps the same controller across recompositions of this root.
            MainNavHost(rememberNavController())
        }
    }
}
